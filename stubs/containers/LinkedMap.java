// Stand-in for Gson LinkedTreeMap(allowNullValues): insertion-ordered map, null keys refused,
// null values refused unless allowed.
package containers;

public class LinkedMap extends java.util.LinkedHashMap {
    private final boolean allowNullValues;

    public LinkedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
