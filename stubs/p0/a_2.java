// Stand-in for Media3 Assertions.checkStateNotNull.
package p0;

public final class a_2 {
    public static Object l(Object value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}
