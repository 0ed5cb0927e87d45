package callbacks;

import hauler.request.ConfigCallback;
import hauler.request.ConfigResponse;
import updates.ConfigUpdater;
import zallavan.analytics.internal.AnalyticsRuntime;

/**
 * Ends the foreground refresh that ActivityLifecycleTracker starts after a background period.
 */
public class AnalyticsTask implements ConfigCallback {
    /**
     * The argument is not stored; every instance behaves alike.
     */
    public AnalyticsTask(int kind) {
    }

    @Override
    public void onResult(ConfigResponse result) {
        // A failed fetch keeps the config that resolveConfig applied.
        if (result.value != null) {
            ConfigUpdater.update(result.value);
        }
        // The app is in the foreground again, so the next activity start does not refetch.
        AnalyticsRuntime.backgrounded = false;
    }
}
