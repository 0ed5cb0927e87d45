package startup;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import hauler.request.ConfigCallback;
import hauler.request.ConfigResponse;
import updates.ConfigUpdater;
import zallavan.analytics.internal.ActivityLifecycleTracker;
import zallavan.analytics.internal.AnalyticsRuntime;

/**
 * Completes AnalyticsRuntime.initialize once the first config fetch ends, whatever its result.
 */
public class ApplicationSetupTask implements ConfigCallback {
    private final Application application;

    public ApplicationSetupTask(Application application) {
        this.application = application;
    }

    /**
     * Every call replaces the counters and registers one more tracker.
     */
    @Override
    public void onResult(ConfigResponse result) {
        // The counters exist before the tracker can see any activity.
        AnalyticsRuntime.activityCount = new AtomicInteger();
        AnalyticsRuntime.startedCount = new AtomicInteger();
        // Registered only now, so activity tracking starts after the first fetch ends.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // A failed fetch applies null.
        ConfigUpdater.update(result.value);
    }
}
