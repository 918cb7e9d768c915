/* Stand-in for the host platform: only what this project calls. */
package kd.bos.form.control.events;

public interface TabSelectListener {

    void tabSelected(TabSelectEvent e);
}
