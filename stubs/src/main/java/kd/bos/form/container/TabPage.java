/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.container;

import kd.bos.dataentity.entity.LocaleString;

public class TabPage extends Container {

    public void setText(LocaleString text) {
        state().put("text", text.toString());
    }
}
