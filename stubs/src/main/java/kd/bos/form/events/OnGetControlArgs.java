/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.events;

import kd.bos.form.control.Control;

public class OnGetControlArgs {

    private final String key;
    private Control control;

    public OnGetControlArgs(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Control getControl() {
        return control;
    }

    public void setControl(Control control) {
        this.control = control;
    }
}
