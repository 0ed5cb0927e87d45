// Stand-in for Play services Preconditions.checkNotNull: rejects a null reference.
package common;

public final class Guard {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
