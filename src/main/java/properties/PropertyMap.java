package properties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property list dictionary. Entries keep the order of the source.
 */
public class PropertyMap extends PropertyValue {
    private final Map<String, PropertyValue> entries = new LinkedHashMap<>();

    public void put(String key, PropertyValue value) {
        // A repeated key replaces the value but keeps its first position.
        entries.put(key, value);
    }

    /**
     * Returns null when the key is absent.
     */
    public PropertyValue find(String key) {
        return entries.get(key);
    }
}
