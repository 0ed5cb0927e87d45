// Stand-in for RecyclerView ViewBoundsCheck.BoundFlags (R8 merged, kind 0).
package androidx.recyclerview.widget;

public class s0_2 {
    /** a = flags; b, c = parent start, end; d, e = child start, end. */
    public int a, b, c, d, e;

    public s0_2(int kind) {}

    /** Each 3-bit group of a that is set (GT 1, EQ 2, LT 4) must contain the outcome of its comparison. */
    public boolean a() {
        return matches(0, d, b) && matches(4, d, c) && matches(8, e, b) && matches(12, e, c);
    }

    private boolean matches(int shift, int x, int y) {
        if ((a & (7 << shift)) == 0) {
            return true;
        }
        int outcome = x > y ? 1 : x == y ? 2 : 4;
        return (a & (outcome << shift)) != 0;
    }
}
