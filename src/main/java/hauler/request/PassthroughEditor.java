package hauler.request;

import com.google.android.gms.internal.measurement.f2_2;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Hands the stream back unchanged. h() and j() do nothing and return false, so nothing is stored.
 */
public final class PassthroughEditor extends f2_2 {
    public final InputStream stream;

    public PassthroughEditor(BufferedInputStream stream) {
        super(0x13);
        this.stream = stream;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public InputStream q() {
        return stream;
    }
}
