// Stand-in for Media3 Util: SDK_INT and msToUs.
package runtime;

public final class PlatformUtil {
    public static int SDK_INT = android.os.Build.VERSION.SDK_INT;

    /** TIME_UNSET and TIME_END_OF_SOURCE pass through unchanged. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
