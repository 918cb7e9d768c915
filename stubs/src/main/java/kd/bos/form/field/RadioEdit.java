/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.field;

import kd.bos.form.control.Control;

/**
 * These settings are only stored here; the platform draws them.
 */
public class RadioEdit extends Control {

    private String fieldKey;
    private boolean fireEvtUp;
    private String group;
    private String items;

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public void setFireEvtUp(boolean fireEvtUp) {
        this.fireEvtUp = fireEvtUp;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setItems(String items) {
        this.items = items;
    }
}
