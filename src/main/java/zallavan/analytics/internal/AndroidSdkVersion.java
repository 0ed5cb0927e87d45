/*
 * Determines the platform API level once, at class load. It reads the String field
 * Build.VERSION.SDK by reflection and parses it. If that fails, it reads the int field SDK_INT,
 * and if both fail it uses 3.
 */
package zallavan.analytics.internal;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class AndroidSdkVersion {
    public static final int SDK_VERSION;

    static {
        int parsed;
        try {
            Field sdkField = Build.VERSION.class.getField("SDK");
            parsed = Integer.parseInt((String) sdkField.get(null));
        } catch (Exception e) {
            // A reflection or number-format failure on the first try is logged as a warning before
            // the fallback.
            Log.w("Analytics", "Caught exception", e);

            try {
                parsed = Build.VERSION.class.getField("SDK_INT").getInt(null);
            } catch (Exception ignored) {
                parsed = 3;
            }
        }
        SDK_VERSION = parsed;
    }
}
