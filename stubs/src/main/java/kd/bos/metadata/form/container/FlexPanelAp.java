/* Stand-in for the host platform: only what this project calls. */
package kd.bos.metadata.form.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.metadata.form.ControlAp;

public class FlexPanelAp extends ControlAp {

    private String backgroundImg;
    private final List<ControlAp> items = new ArrayList<>();

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public List<ControlAp> getItems() {
        return items;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> control = super.createControl();
        control.put("backgroundImg", backgroundImg);
        List<Map<String, Object>> children = new ArrayList<>();
        for (ControlAp item : items) {
            children.add(item.createControl());
        }
        control.put("items", children);
        return control;
    }
}
