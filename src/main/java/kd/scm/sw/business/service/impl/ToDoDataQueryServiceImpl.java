/*
 * Reads a card's to-do data through QueryServiceHelper. queryTodoData runs one id query per card
 * entry, keeping rows whose billstatus equals the entry's tab status, and files the keys by tab
 * status name, then entity number. queryTodoEntryDatasByPks loads the rows for a key set and
 * builds entries from fixed column names. The msgconfig overload only rewrites the select list, so
 * that mapped entity fields are read under those fixed names, and then delegates.
 */
package kd.scm.sw.business.service.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.SwCardEntry;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;
import kd.scm.sw.business.service.ToDoDataQueryService;

public class ToDoDataQueryServiceImpl implements ToDoDataQueryService {

    @Override
    public TodoData queryTodoData(SwCard card) {
        TodoData data = new TodoData();
        for (SwCardEntry entry : card.getEntries()) {
            // The set is created before the query, so an entity with no matching bills still
            // appears with an empty set and counts 0. A later entry with the same tab name and
            // entity adds into the same set.
            Set<Long> pks = data.getStatus_entityIdMap().computeIfAbsent(entry.getTabStatusName(), s -> new LinkedHashMap<>())
                    .computeIfAbsent(entry.getEntityNumber(), e -> new LinkedHashSet<>());
            QFilter filter = new QFilter("billstatus", "=", entry.getTabStatus());
            // No order is requested, so keys keep the order of the query result; the LinkedHashSet
            // drops any repeated id.
            for (DynamicObject dyo : QueryServiceHelper.query(entry.getEntityNumber(), "id", new QFilter[]{filter}, null)) {
                pks.add(dyo.getLong("id"));
            }
        }
        return data;
    }

    @Override
    public List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields) {
        QFilter filter = new QFilter("id", "in", pks);
        List<TodoEntryData> datas = new ArrayList<>(pks.size());
        // The select list must give id, org.name, billno, creator and auditdate under exactly
        // these names, because the entry is built by reading them.
        for (DynamicObject dyo : QueryServiceHelper.query(entityNumber, selectFields, new QFilter[]{filter}, null)) {
            TodoEntryData data = new TodoEntryData();
            data.setEntityId(entityNumber);
            data.setPkId(dyo.getLong("id"));
            // Joins org name and bill number with one space; for example, Acme Supply and PO-0001
            // give "Acme Supply PO-0001".
            data.setTitle(dyo.getString("org.name") + " " + dyo.getString("billno"));
            data.setCreatorId(dyo.getLong("creator"));
            data.setDatetime(dyo.getDate("auditdate"));
            datas.add(data);
        }
        return datas;
    }

    @Override
    public List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields, String msgconfig) {
        // msgconfig maps a common column name to the entity's own field; a selected column that is
        // not a key of the mapping is left alone.
        Map<String, String> mapping = SerializationUtils.fromJsonString(msgconfig, Map.class);
        List<String> fields = new ArrayList<>();
        for (String field : selectFields.split(",")) {
            // The column is the alias of "a as b" or "a b", or the field itself.
            String[] parts = field.trim().split("\\s+");
            String column = parts[parts.length - 1];
            // A mapped column becomes "field as column"; for example, billno mapped to number
            // gives "number as billno". Unmapped entries are kept as written, spaces included.
            fields.add(mapping.containsKey(column) ? mapping.get(column) + " as " + column : field);
        }
        return queryTodoEntryDatasByPks(entityNumber, pks, String.join(",", fields));
    }
}
