// Stand-in for Flutter BasicMessageChannel.
package channel;

import android.util.Log;

public class BasicMessageChannel {
    /**
     * Flutter keeps codec and name private, final and typed; here both are public Object fields
     * that can be reassigned.
     */
    public Object codec;
    public Object name;
    private final engine.MessageBus messenger;

    public BasicMessageChannel(engine.MessageBus messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends message encoded with the codec; the decoded answer goes to reply.reply. */
    public void send(Object message, MessageReply reply) {
        MessageCodec codec = (MessageCodec) this.codec;
        messenger.send((String) name, codec.encodeMessage(message), reply == null ? null : answer -> {
            try {
                reply.reply(codec.decodeMessage(answer));
            } catch (RuntimeException e) {
                Log.e("BasicMessageChannel#" + name, "Failed to handle message reply", e);
            }
        });
    }
}
