package platform;

import android.util.Log;

/**
 * Hauler's logger. Level 0 is silent, 1 logs errors, 2 and above also logs debug lines and the
 * request durations.
 */
public final class ConfigLog {
    /**
     * Starts at 0, so nothing is logged until a level is set.
     */
    public static int level;

    public static void logError(Exception error, String format, Object... args) {
        // The message is formatted only after the level check passes.
        if (level >= 1) {
            Log.e("Hauler", String.format(format, args), error);
        }
    }

    public static void logDebug(String format, Object... args) {
        if (level >= 2) {
            Log.d("Hauler", String.format(format, args));
        }
    }
}
