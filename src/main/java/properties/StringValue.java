package properties;

/**
 * A property list string.
 */
public class StringValue extends PropertyValue {
    public final String value;

    /**
     * The string is kept as given; null is not rejected.
     */
    public StringValue(String value) {
        this.value = value;
    }
}
