package hauler.request;

import java.util.ArrayList;

/**
 * Result of a load: the value (null when every source failed) and one entry per attempt. Entries
 * are ConfigErrorHandler (kind 23) or NetworkRecord objects.
 */
public class ConfigResponse {
    /**
     * Stays null until some source yields a value.
     */
    public Object value;
    /**
     * Never null; it starts empty.
     */
    public final ArrayList errors = new ArrayList();

    public ConfigResponse() {
    }
}
