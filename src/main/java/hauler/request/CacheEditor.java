package hauler.request;

import java.io.InputStream;

/**
 * Base of hauler's cache editors: inputStream() gives the stream to parse, commit() commits the copy,
 * abort() drops it.
 */
public abstract class CacheEditor {
    /**
     * The kind argument is not stored by this base class.
     */
    public CacheEditor(int kind) {
    }

    public abstract boolean abort();

    public abstract boolean commit();

    public abstract InputStream inputStream();
}
