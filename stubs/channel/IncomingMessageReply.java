// Stand-in for Flutter BasicMessageChannel.IncomingMessageHandler reply lambda (R8 merged, kind 3):
// encodes the handler's answer with the owner's channel codec and sends it back.
package channel;

import app.platform.ConfigKey;

public class IncomingMessageReply implements MessageReply {
    private final Object owner;
    private final engine.BinaryReply reply;

    public IncomingMessageReply(Object owner, int kind, engine.BinaryReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    public void reply(Object reply) {
        BasicMessageChannel channel = (BasicMessageChannel) ((ConfigKey) owner).secondary;
        this.reply.reply(((MessageCodec) channel.codec).encodeMessage(reply));
    }
}
