package config;

/**
 * Raised when config data cannot be read or parsed.
 */
public class ConfigException extends Exception {
    /**
     * The message is the only detail; no cause is kept.
     */
    public ConfigException(String message) {
        super(message);
    }
}
