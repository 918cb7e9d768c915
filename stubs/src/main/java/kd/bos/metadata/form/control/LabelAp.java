/* Stand-in for the host platform: only what this project calls. */
package kd.bos.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.ControlAp;

public class LabelAp extends ControlAp {

    private LocaleString name;
    private String foreColor;

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> control = super.createControl();
        control.put("text", String.valueOf(name));
        control.put("fc", foreColor);
        return control;
    }
}
