/* Stand-in for the host platform: a control's metadata; createControl() gives the control's map. */
package kd.bos.metadata.form;

import java.util.LinkedHashMap;
import java.util.Map;

public class ControlAp {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("key", key);
        return control;
    }
}
