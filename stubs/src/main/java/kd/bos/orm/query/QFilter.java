/* Stand-in for the host platform: a condition "=" or "in" on one field of a row. */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Map;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** A condition written as "field = 'value'". */
    public static QFilter of(String expression) {
        String[] parts = expression.split("=", 2);
        return new QFilter(parts[0].trim(), "=", parts[1].trim().replace("'", ""));
    }

    public boolean test(Map<String, Object> row) {
        String actual = String.valueOf(row.get(property));
        if ("in".equals(cp)) {
            return ((Collection<?>) value).stream().anyMatch(v -> String.valueOf(v).equals(actual));
        }
        // Any cp but "in" is tested as equality, unlike the platform's QFilter, which knows
        // "like".
        return String.valueOf(value).equals(actual);
    }
}
