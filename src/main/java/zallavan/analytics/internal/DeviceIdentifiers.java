/*
 * Returns the device's Settings.Secure ANDROID_ID unless the USE_DEVICE_IDENTIFIERS preference is
 * false. It also holds one-element arrays naming the wifi and telephony package features.
 */
package zallavan.analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

public abstract class DeviceIdentifiers {
    public static final Object[] WIFI_FEATURES;
    public static final Object[] TELEPHONY_FEATURES;

    public static String getAndroidId(Context context) {
        // The same "ZallavanPrefs" file is written in AnalyticsRuntime.initialize.
        SharedPreferences prefs = context.getSharedPreferences("ZallavanPrefs", Context.MODE_PRIVATE);
        // A missing preference counts as true, so the ID is withheld only when the preference was
        // explicitly stored as false.
        if (!prefs.getBoolean("USE_DEVICE_IDENTIFIERS", true)) {
            return null;
        }

        try {
            // Any exception while reading the setting yields null, the same result as opting out.
            // AnalyticsRuntime then adds no udid.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    static {
        WIFI_FEATURES = new Object[]{PackageManager.FEATURE_WIFI};
        TELEPHONY_FEATURES = new Object[]{PackageManager.FEATURE_TELEPHONY};
    }
}
