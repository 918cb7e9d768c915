/* Stand-in for the host platform: a form's data; a field that the layout names "ref.<field>" holds the referenced row. */
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public abstract class AbstractFormDataModel implements IEntryOperate {

    private final DynamicObject dataEntity = new DynamicObject();
    private final Map<String, Integer> currentRows = new HashMap<>();
    private final Consumer<PropertyChangedArgs> listener;
    private final Properties layout;

    protected AbstractFormDataModel(Consumer<PropertyChangedArgs> listener, Properties layout) {
        this.listener = listener;
        this.layout = layout;
    }

    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    public void setValue(String key, Object value) {
        Object oldValue = dataEntity.get(key);
        if (!Objects.equals(oldValue, value)) {
            dataEntity.set(key, value);
            listener.accept(new PropertyChangedArgs(key, oldValue, value));
        }
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public void beginInit() {
        // No event is fired while entry rows are written, so there is nothing to hold back.
    }

    public void endInit() {
    }

    public void deleteEntryData(String entryKey) {
        dataEntity.set(entryKey, new DynamicObjectCollection());
    }

    /**
     * Appends to the collection that deleteEntryData put under entryKey, so that call must come
     * first; a field the layout lists as ref.<field> becomes a row holding only id, where the
     * platform loads the referenced data.
     */
    public void batchCreateNewEntryRow(String entryKey, TableValueSetter setter) {
        for (Map<String, Object> values : setter.rows) {
            DynamicObject row = new DynamicObject();
            values.forEach((field, value) -> row.set(field, layout.containsKey("ref." + field)
                    ? reference(layout.getProperty("ref." + field), value) : value));
            ((DynamicObjectCollection) dataEntity.get(entryKey)).add(row);
        }
    }

    private static DynamicObject reference(String entityName, Object id) {
        DynamicObjectCollection rows = QueryServiceHelper.query(entityName, "id", new QFilter[]{new QFilter("id", "=", id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The host's part: the row the user selects. */
    public void setEntryCurrentRowIndex(String entryKey, int row) {
        currentRows.put(entryKey, row);
    }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        return currentRows.getOrDefault(entryKey, 0);
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int row) {
        DynamicObjectCollection rows = (DynamicObjectCollection) dataEntity.get(entryKey);
        return row < 0 || row >= rows.size() ? null : rows.get(row);
    }
}
