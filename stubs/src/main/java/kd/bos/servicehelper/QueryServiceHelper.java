/* Stand-in for the host platform: queries over the tables of the JSON data file that the setting sw.data names. */
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static final String DATA_FILE = "sw.data";

    /**
     * Select items are "a", "a as b", "a b" or a number constant "0 as b"; the order is "x,y ASC|DESC".
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys) {
        // Every call rereads and parses the JSON file named by the system property sw.data, and an
        // entity with no table in it gives an empty collection, whereas the platform runs the
        // query against its database.
        JSONArray table = read().getJSONArray(entityName);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; table != null && i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
                rows.add(row);
            }
        }
        if (orderBys != null) {
            Comparator<JSONObject> order = (a, b) -> 0;
            for (String orderBy : orderBys.split(",")) {
                String[] parts = orderBy.trim().split("\\s+");
                Comparator<JSONObject> field = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
                order = order.thenComparing(parts.length > 1 && "DESC".equalsIgnoreCase(parts[1]) ? field.reversed() : field);
            }
            rows.sort(order);
        }
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (JSONObject row : rows) {
            DynamicObject dyo = new DynamicObject();
            for (String item : selectFields.split(",")) {
                String[] parts = item.trim().split("\\s+");
                dyo.set(parts[parts.length - 1], parts[0].matches("-?\\d+") ? Long.valueOf(parts[0]) : row.get(parts[0]));
            }
            result.add(dyo);
        }
        return result;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return a.toString().compareTo(b.toString());
    }

    private static JSONObject read() {
        try {
            return JSON.parseObject(Files.readString(Path.of(System.getProperty(DATA_FILE))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
