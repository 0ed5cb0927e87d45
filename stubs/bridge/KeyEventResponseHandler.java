// Stand-in for Flutter KeyChannelResponder response lambda (R8 merged, kind 6): passes the
// framework's answer on to the key event callback.
package bridge;

import messaging.OnKeyEventHandledCallback;

public class KeyEventResponseHandler {
    private final OnKeyEventHandledCallback callback;

    public KeyEventResponseHandler(int kind, OnKeyEventHandledCallback callback) {
        this.callback = callback;
    }

    /** KeyEventChannel.EventResponseHandler.onFrameworkResponse. */
    public void onFrameworkResponse(boolean handled) {
        callback.onKeyEventHandled(handled);
    }
}
