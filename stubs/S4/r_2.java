// Stand-in for Crashlytics settings-fetch Callable (R8 merged, kind 3).
package S4;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class r_2 implements java.util.concurrent.Callable {
    private final Object owner;

    /** Kind 3: owner is the settings continuation (ConfigKey) whose secondary is the SettingsController. */
    public r_2(int kind, Object owner) {
        this.owner = owner;
    }

    /** GETs the settings JSON for the controller's request; null without a settings URL or on failure. */
    public Object call() {
        M5.a_2 controller = (M5.a_2) ((app.platform.ConfigKey) owner).secondary;
        if (controller.A == null) {
            return null;
        }
        String instanceId = ((a5.d_2) controller.w).f;
        try {
            String url = controller.A + (instanceId != null ? "?instance=" + URLEncoder.encode(instanceId, "UTF-8") : "");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status < 200 || status > 203) {
                Log.e("FirebaseCrashlytics", "Settings request failed; (status: " + status + ") from " + url, null);
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            return null;
        }
    }
}
