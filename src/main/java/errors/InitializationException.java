package errors;

/**
 * Thrown by the push SDK when it is used before it has been set up.
 */
public class InitializationException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public InitializationException(String message) {
        super(message);
    }
}
