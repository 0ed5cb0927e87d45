// Stand-in for RecyclerView ViewBoundsCheck.Callback.
package androidx.recyclerview.widget;

public interface N_2 {
    android.view.View a(int index);
    int b(android.view.View view);
    int c(android.view.View view);
    int d();
    int e();
}
