// Stand-in for Crashlytics SettingsController (v parser, w request, x Context, z cache IO, C settings ref, D task ref).
package M5;

import android.util.Log;

public class a_2 {
    public Object v, w, x, z, C, D;

    public static void j(org.json.JSONObject json, String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message + json.toString(), null);
        }
    }
}
