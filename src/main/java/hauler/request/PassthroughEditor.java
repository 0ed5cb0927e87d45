package hauler.request;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Hands the stream back unchanged. abort() and commit() do nothing and return false, so nothing is stored.
 */
public final class PassthroughEditor extends CacheEditor {
    public final InputStream stream;

    public PassthroughEditor(BufferedInputStream stream) {
        super(0x13);
        this.stream = stream;
    }

    @Override
    public boolean abort() {
        return false;
    }

    @Override
    public boolean commit() {
        return false;
    }

    @Override
    public InputStream inputStream() {
        return stream;
    }
}
