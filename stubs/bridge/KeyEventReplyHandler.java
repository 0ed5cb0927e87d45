// Stand-in for Flutter KeyEventChannel reply lambda (R8 merged, kind 0): the framework's
// {"handled": bool} answer, false on a null or unreadable answer.
package bridge;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyEventReplyHandler implements channel.MessageReply {
    private final KeyEventResponseHandler handler;

    public KeyEventReplyHandler(int kind, KeyEventResponseHandler handler) {
        this.handler = handler;
    }

    public void reply(Object reply) {
        boolean handled = false;
        try {
            // A non-null reply that is not a JSONObject counts as unhandled here; Flutter's cast
            // would throw.
            if (reply instanceof JSONObject) {
                handled = ((JSONObject) reply).getBoolean("handled");
            }
        } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
        }
        handler.onFrameworkResponse(handled);
    }
}
