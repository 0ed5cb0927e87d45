/*
 * Holds a cancellation exception so it can travel as an ordinary value.
 */
package async;

import java.util.concurrent.CancellationException;

public final class CancelCause {

    public final CancellationException cause;

    public CancelCause(CancellationException cause) {
        this.cause = cause;
    }
}
