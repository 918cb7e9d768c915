/* Stand-in for the host platform: a tab; selecting a page fires tabSelected. */
package kd.bos.form.container;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;

public class Tab extends Container {

    private final Set<TabSelectListener> listeners = new LinkedHashSet<>();

    public void addTabSelectListener(TabSelectListener listener) {
        listeners.add(listener);
    }

    public void activeTab(String tabKey) {
        state().put("selected", tabKey);
    }

    public void selectTab(String tabKey) {
        activeTab(tabKey);
        for (TabSelectListener listener : listeners) {
            listener.tabSelected(new TabSelectEvent(this, tabKey));
        }
    }
}
