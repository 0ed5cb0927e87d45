// Stand-in for Flutter BasicMessageChannel.IncomingMessageHandler reply lambda (R8 merged, kind 3):
// encodes the handler's answer with the owner's channel codec and sends it back.
package app.platform;

public class e_2 implements B6.c_2 {
    private final Object owner;
    private final t6.g_2 reply;

    public e_2(Object owner, int kind, t6.g_2 reply) {
        this.owner = owner;
        this.reply = reply;
    }

    public void q(Object reply) {
        i_2 channel = (i_2) ((ConfigKey) owner).secondary;
        this.reply.a(((B6.m_2) channel.x).a(reply));
    }
}
