// Stand-in for Flutter KeyEventChannel reply lambda (R8 merged, kind 0): the framework's
// {"handled": bool} answer, false on a null or unreadable answer.
package A6;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 implements channel.MessageReply {
    private final e3.h_2 handler;

    public c_2(int kind, e3.h_2 handler) {
        this.handler = handler;
    }

    public void reply(Object reply) {
        boolean handled = false;
        try {
            if (reply instanceof JSONObject) {
                handled = ((JSONObject) reply).getBoolean("handled");
            }
        } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
        }
        handler.a(handled);
    }
}
