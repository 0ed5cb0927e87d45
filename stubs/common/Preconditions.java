// Stand-in for Play services precondition (checkNotNull-like).
package common;

public final class Preconditions {
    /**
     * Unlike Play services, returns nothing and gives no message.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
