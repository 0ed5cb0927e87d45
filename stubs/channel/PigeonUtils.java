// Stand-in for Pigeon-generated wrapError: an exception as [toString, class simple name, "Cause: ..., Stacktrace: ..."].
package channel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public final class PigeonUtils {
    public static Object wrapError(Exception error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add("Cause: " + error.getCause() + ", Stacktrace: " + trace);
        return list;
    }
}
