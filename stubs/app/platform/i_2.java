// Stand-in for Flutter BasicMessageChannel (x = codec, w = name, A = send with reply).
package app.platform;

import android.util.Log;

public class i_2 {
    public Object x;
    public Object w;
    private final engine.MessageBus messenger;

    public i_2(engine.MessageBus messenger, String name, B6.m_2 codec) {
        this.messenger = messenger;
        this.w = name;
        this.x = codec;
    }

    /** Sends message encoded with the codec; the decoded answer goes to reply.q. */
    public void A(Object message, B6.c_2 reply) {
        B6.m_2 codec = (B6.m_2) x;
        messenger.send((String) w, codec.a(message), reply == null ? null : answer -> {
            try {
                reply.q(codec.b(answer));
            } catch (RuntimeException e) {
                Log.e("BasicMessageChannel#" + w, "Failed to handle message reply", e);
            }
        });
    }
}
