/* Stand-in for the host platform: only what this project calls. */
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PropertyChangedArgs {

    private final IDataEntityProperty property;
    private final ChangeData[] changeSet;

    public PropertyChangedArgs(String name, Object oldValue, Object newValue) {
        this.property = () -> name;
        // Holds one change only; the platform gives one per changed row.
        this.changeSet = new ChangeData[]{new ChangeData(oldValue, newValue)};
    }

    public IDataEntityProperty getProperty() {
        return property;
    }

    public ChangeData[] getChangeSet() {
        return changeSet;
    }
}
