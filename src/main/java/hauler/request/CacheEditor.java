package hauler.request;

import java.io.InputStream;
import java.util.List;

/**
 * Base of hauler's cache editors: inputStream() gives the stream to parse, commit() commits the copy,
 * abort() drops it.
 * Also holds two string helpers.
 */
public abstract class CacheEditor {
    public CacheEditor(int kind) {
    }

    public abstract boolean abort();

    public abstract boolean commit();

    public abstract InputStream inputStream();

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String joinPath(List segments) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            if (i > 0) {
                joined.append('/');
            }
            joined.append(segments.get(i));
        }
        return joined.toString();
    }
}
