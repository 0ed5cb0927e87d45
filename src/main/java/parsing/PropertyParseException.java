package parsing;

/**
 * A property list entry that is missing or not of the type asked for.
 */
public class PropertyParseException extends Exception {
    /**
     * Checked, so code reading properties must handle a bad entry.
     */
    public PropertyParseException(String message) {
        super(message);
    }
}
