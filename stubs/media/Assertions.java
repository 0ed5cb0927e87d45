// Stand-in for Media3 Assertions.checkStateNotNull.
package media;

public final class Assertions {
    public static Object checkStateNotNull(Object value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}
