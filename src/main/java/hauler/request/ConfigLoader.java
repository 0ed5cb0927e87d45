package hauler.request;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;

/**
 * Main gateway for loading configurations.
 */
public abstract class ConfigLoader {

    /**
     * Keyed by task id. A true entry marks a task whose result must be dropped.
     */
    public static final SparseBooleanArray activeTasks = new SparseBooleanArray();
    public static final AtomicInteger taskIds = new AtomicInteger();

    /**
     * Load configuration data.
     *
     * @param request  describes the data being requested.
     * @param requests one or more sources for the data request.
     * @return collected response from the request attempts.
     */
    public static ConfigResponse run(ConfigKey request, ConfigSource... requests) {
        ConfigResponse result = new ConfigResponse();
        ArrayList errors = result.errors;

        // A null or empty source list yields a single error and a null value instead of an
        // exception.
        if (requests == null || requests.length == 0) {
            errors.add(new ConfigErrorHandler("Hauler", new IllegalArgumentException("no requests provided"), 23, false));
            return result;
        }

        // Sources are tried in order, and the first non-null value wins. The collected response is
        // returned, which holds the errors of every source tried.
        for (ConfigSource source : requests) {
            ConfigResponse sourceResponse = source.load(request);
            if (result.value == null) {
                result.value = sourceResponse.value;
            }
            errors.addAll(sourceResponse.errors);

            if (sourceResponse.value != null) {
                return result;
            }
        }
        // Reached only when every source gave null. The errors then hold the entries from all
        // sources, in order.
        return result;
    }
}
