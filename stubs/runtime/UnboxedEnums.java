// Stand-in for R8 enum-unboxing helpers: ordinals are stored as 1..n.
package runtime;

public final class UnboxedEnums {
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) { return value - 1; }
}
