// Stand-in for Play services precondition (checkNotNull-like).
package y3;

public final class a_2 {
    public static void P(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
