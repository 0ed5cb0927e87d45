package zallavan.analytics.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public abstract class DeviceIdentifiers {
    public static final Object[] WIFI_FEATURES;
    public static final Object[] TELEPHONY_FEATURES;

    public static String getAndroidId(Context context) {
        // Mode 0 is a private preferences file; the same "ZallavanPrefs" file is written in
        // AnalyticsRuntime.initialize.
        SharedPreferences prefs = context.getSharedPreferences("ZallavanPrefs", 0);
        // Identifiers are on by default; storing false makes this always return null.
        boolean enabled = prefs.getBoolean("USE_DEVICE_IDENTIFIERS", true);
        if (!enabled) {
            return null;
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            String android_id = Settings.Secure.getString(resolver, "android_id");
            return android_id;
        } catch (Exception e) {
            return null;
        }
    }

    static {
        // Each feature array holds exactly one element, the system feature name string.
        String wifi = "android.hardware.wifi";
        Object[] wifiArr = new Object[1];
        wifiArr[0] = wifi;
        WIFI_FEATURES = wifiArr;

        String telephony = "android.hardware.telephony";
        Object[] telephonyArr = new Object[1];
        telephonyArr[0] = telephony;
        TELEPHONY_FEATURES = telephonyArr;
    }
}
