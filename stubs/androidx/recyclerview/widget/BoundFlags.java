// Stand-in for RecyclerView ViewBoundsCheck.BoundFlags (R8 merged, kind 0).
package androidx.recyclerview.widget;

public class BoundFlags {
    public int flags, parentStart, parentEnd, childStart, childEnd;

    public BoundFlags(int kind) {}

    /** Each 3-bit group of flags that is set (GT 1, EQ 2, LT 4) must contain the outcome of its comparison. */
    public boolean boundsMatch() {
        return matches(0, childStart, parentStart) && matches(4, childStart, parentEnd) && matches(8, childEnd, parentStart) && matches(12, childEnd, parentEnd);
    }

    private boolean matches(int shift, int x, int y) {
        if ((flags & (7 << shift)) == 0) {
            return true;
        }
        int outcome = x > y ? 1 : x == y ? 2 : 4;
        return (flags & (outcome << shift)) != 0;
    }
}
