package engine;

import java.nio.ByteBuffer;

/** The engine side of an executor, for tests that play the framework: a channel's sends over it go to receive. */
public final class EngineSide implements MessageBus {
    private final AppEngine.Executor executor;

    public EngineSide(MessageBus executor) {
        this.executor = (AppEngine.Executor) executor;
    }

    @Override
    public void send(String channel, ByteBuffer message, t6.g_2 reply) {
        executor.receive(channel, message, reply);
    }

    @Override
    public void setMessageHandler(String channel, B6.d_2 handler) {
        throw new UnsupportedOperationException("the engine side sets no handlers");
    }
}
