/* Stand-in for the host platform: a control; what it is told is kept per key in its view. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.ClickListener;
import kd.bos.host.FormView;

public class Control {

    protected IFormView view;
    protected String key;
    private final List<ClickListener> clickListeners = new ArrayList<>();

    public void setView(IFormView view) {
        this.view = view;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addClickListener(ClickListener listener) {
        clickListeners.add(listener);
    }

    /** The host's part: the user clicks this control. */
    public void click() {
        for (ClickListener listener : clickListeners) {
            listener.click(new EventObject(this));
        }
    }

    protected Map<String, Object> state() {
        return ((FormView) view).state(key);
    }
}
