// Stand-in for Play services Tasks.forResult.
package P7;

public final class b_2 {
    public static Q3.r_2 r(Object result) {
        Q3.k source = new Q3.k();
        source.d(result);
        return source.getTask();
    }
}
