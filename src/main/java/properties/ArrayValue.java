package properties;

import java.util.List;

/**
 * A property list array (or set), its items in source order.
 */
public class ArrayValue extends PropertyValue {
    public final List<PropertyValue> items;

    /**
     * The list is kept as given, not copied.
     */
    public ArrayValue(List<PropertyValue> items) {
        this.items = items;
    }
}
