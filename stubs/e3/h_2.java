// Stand-in for Flutter KeyChannelResponder response lambda (R8 merged, kind 6): passes the
// framework's answer on to the key event callback.
package e3;

public class h_2 {
    private final J.i_2 callback;

    public h_2(int kind, J.i_2 callback) {
        this.callback = callback;
    }

    /** KeyEventChannel.EventResponseHandler.onFrameworkResponse. */
    public void a(boolean handled) {
        callback.h(handled);
    }
}
