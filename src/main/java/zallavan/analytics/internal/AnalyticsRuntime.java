/*
 * Holds process-wide analytics state (activity counters, the background flag, the messenger and a
 * listener list) and performs one-time setup. initialize writes a false TCF_COMPLIANT flag to
 * prefs and reads an optional config URL from a string resource. If a URL is found, it appends the
 * device's Android ID to it as a udid query parameter. It then fills AppConfigFacade's shared
 * holder with the app context, the config class and that URL, and starts an asynchronous config
 * fetch handled by an ApplicationSetupTask. ActivityLifecycleTracker updates the counters and the
 * flag.
 */
package zallavan.analytics.internal;

import common.RuntimeFlags;
import holders.AppConfigHolder;
import cache.DiskCache;
import registry.ConfigRegistry;
import startup.ApplicationSetupTask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AnalyticsRuntime {
    public static final ArrayList listeners;
    public static AtomicInteger activityCount;
    public static AtomicInteger startedCount;
    /**
     * Set to true in the static initializer, so the first activity start triggers a config refresh
     * in ActivityLifecycleTracker.
     */
    public static boolean backgrounded;
    public static AnalyticsMessenger messenger;

    public static void initialize(Application application) {
        Context appContext = application.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("ZallavanPrefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TCF_COMPLIANT", false);
        editor.apply();

        HandlerThread analyticsThread = AnalyticsMessenger.thread;

        // getIdentifier returns 0 when the app has no such string resource. configUrl then stays
        // null, and AppConfigFacade builds no remote or URL sources.
        int urlResourceId = application.getResources().getIdentifier("analytics_config_url", "string", application.getPackageName());

        String configUrl = null;
        if (urlResourceId != 0) {
            configUrl = application.getString(urlResourceId);
        }

        String androidId = DeviceIdentifiers.getAndroidId(application);
        // Only a non-empty URL sets configMode to 4 and gets the udid appended. buildUpon keeps
        // any existing query, so a URL that already has parameters gains "&udid=<id>" at the end.
        if (!TextUtils.isEmpty(configUrl)) {
            RuntimeFlags.configMode = 4;

            Uri.Builder builder = Uri.parse(configUrl).buildUpon();

            // getAndroidId returns null when identifiers are switched off or cannot be read. In
            // that case the URL is used without a udid.
            if (androidId != null) {
                builder.appendQueryParameter("udid", androidId);
            }

            configUrl = builder.build().toString();
        }

        AppConfigHolder facadeConfig = AppConfigFacade.configuration;

        Context facadeContext = application.getApplicationContext();
        facadeConfig.context = facadeContext;
        facadeConfig.configClass = AppConfig.class;

        facadeConfig.configUrl = configUrl;

        // Replaces the context-less DiskCache set in AppConfigFacade's static initializer with one
        // bound to the app context. This happens before the fetch below is started.
        ConfigRegistry.cache = new DiskCache(facadeContext);

        // The fetch runs on the AsyncTask thread pool. ApplicationSetupTask is the callback that
        // receives its result.
        AppConfigFacade.fetchConfig(new ApplicationSetupTask(application));
    }

    static {
        listeners = new ArrayList();
        backgrounded = true;
    }
}
