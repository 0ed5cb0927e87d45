package properties;

/**
 * A property list number: kind 0 is an integer, 1 a real and 2 a boolean. Both fields are set for
 * every kind (a boolean holds 1 or 0).
 */
public class PrimitiveValue extends PropertyValue {
    public int kind;
    public long longValue;
    public double doubleValue;

    public PrimitiveValue(int kind, long longValue, double doubleValue) {
        this.kind = kind;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
    }

    /**
     * Any non-zero value is true.
     */
    public boolean asBoolean() {
        // A real is tested on doubleValue, so 0.5 counts as true even though its longValue is 0.
        return kind == 1 ? doubleValue != 0 : longValue != 0;
    }
}
