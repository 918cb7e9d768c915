/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {

    void click(EventObject e);
}
