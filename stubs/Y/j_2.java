// Stand-in for R8 enum-unboxing helpers: ordinals are stored as 1..n.
package Y;

public final class j_2 {
    public static int[] c(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int b(int value) { return value - 1; }
}
