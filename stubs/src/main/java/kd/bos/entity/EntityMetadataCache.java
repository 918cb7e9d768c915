/* Stand-in for the host platform: an entity's type from the modeltype of its bos_entityobject row. */
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EntityMetadataCache {

    /**
     * Returns an empty type picked by modeltype alone; the platform returns the entity's full
     * metadata.
     */
    public static MainEntityType getDataEntityType(String entityId) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bos_entityobject", "modeltype",
                new QFilter[]{new QFilter("id", "=", entityId)}, null);
        String modelType = rows.isEmpty() ? null : rows.get(0).getString("modeltype");
        if ("BillFormModel".equals(modelType)) {
            return new BillEntityType();
        }
        return "BaseFormModel".equals(modelType) ? new BasedataEntityType() : new MainEntityType();
    }
}
