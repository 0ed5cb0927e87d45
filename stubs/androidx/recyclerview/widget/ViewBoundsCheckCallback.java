// Stand-in for RecyclerView ViewBoundsCheck.Callback.
package androidx.recyclerview.widget;

public interface ViewBoundsCheckCallback {
    android.view.View getChildAt(int index);
    int getChildEnd(android.view.View view);
    int getChildStart(android.view.View view);
    int getParentEnd();
    int getParentStart();
}
