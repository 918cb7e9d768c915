/* Stand-in for the host platform: a data row; a dotted name reads through a referenced row. */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.util.TypeUtils;

public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * An unknown name gives null here, while the platform's row throws for a property its entity
     * type lacks.
     */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (values.containsKey(name) || dot < 0) {
            return values.get(name);
        }
        Object reference = values.get(name.substring(0, dot));
        return reference instanceof DynamicObject ? ((DynamicObject) reference).get(name.substring(dot + 1)) : null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }

    public String getString(String name) {
        return TypeUtils.castToString(get(name));
    }

    public int getInt(String name) {
        Integer value = TypeUtils.castToInt(get(name));
        return value == null ? 0 : value;
    }

    public long getLong(String name) {
        Long value = TypeUtils.castToLong(get(name));
        return value == null ? 0L : value;
    }

    public Date getDate(String name) {
        return TypeUtils.castToDate(get(name));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
