// Stand-in for Crashlytics SettingsController.
package crashlytics;

import android.util.Log;

public class SettingsController {
    public Object settingsJsonParser, settingsRequest, context, cachedSettingsIo, settings, settingsTask;

    public static void logSettings(org.json.JSONObject json, String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message + json.toString(), null);
        }
    }
}
