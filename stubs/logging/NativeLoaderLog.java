// Stand-in for ReLinker ReLinkerInstance.log: formats the message and logs it at debug level.
package logging;

import android.util.Log;

import java.util.Locale;

public class NativeLoaderLog {
    public static void log(String format, Object... args) {
        // Always logs here, whereas ReLinker passes the message on only when a logger has been
        // set.
        Log.d("ReLinker", String.format(Locale.US, format, args));
    }
}
