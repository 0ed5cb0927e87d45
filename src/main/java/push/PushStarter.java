package push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's start-up helper.
 */
public final class PushStarter {

    /** The SDK's own preferences file, where its credentials are stored. */
    public static final String PREFS_NAME = "jallavo_push";
    public static final String KEY_APP_KEY = "app_key";

    /** Whether the SDK has been started in this process. */
    public static boolean started;

    /**
     * Starts the push SDK when its credentials are stored, creating the PushManager, and returns
     * whether the SDK is started. With no stored credentials it stays off.
     */
    public static boolean start(Application application) {
        // Credentials are read only while not started; after that every call just returns true.
        if (!started) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String appKey = prefs.getString(KEY_APP_KEY, null);
            // An empty key counts as absent, so the SDK stays off and the next call checks again.
            if (appKey != null && !appKey.isEmpty()) {
                PushManager.instance = new PushManager(application, appKey);
                started = true;
            }
        }
        return started;
    }
}
