/* Stand-in for the host platform: a container; its child controls are kept in its view by key. */
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.host.FormView;

public class Container extends Control {

    public void setBackgroundImg(String backgroundImg) {
        state().put("backgroundImg", backgroundImg);
    }

    public void addControls(List<Map<String, Object>> controls) {
        for (Map<String, Object> control : controls) {
            items().add(((FormView) view).define(control));
        }
    }

    public void deleteControls(String... keys) {
        for (String item : keys) {
            items().remove(item);
            ((FormView) view).remove(item);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> items() {
        return (List<String>) state().computeIfAbsent("items", k -> new ArrayList<String>());
    }
}
