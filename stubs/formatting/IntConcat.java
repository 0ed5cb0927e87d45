// Stand-in for an R8 string-concat outline.
package formatting;

public final class IntConcat {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
