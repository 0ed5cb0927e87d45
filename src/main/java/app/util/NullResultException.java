/*
 * NullPointerException subtype that only carries a message.
 */
package app.util;

public final class NullResultException extends NullPointerException {

    public NullResultException(String message) {
        super(message);
    }
}
