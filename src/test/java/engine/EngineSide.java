package engine;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** The engine side of an executor, for tests that play the framework: a channel's sends over it go to receive. */
public final class EngineSide implements MessageBus {
    private final AppEngine.Executor executor;

    public EngineSide(MessageBus executor) {
        // The given bus must be an AppEngine.Executor, or construction fails with
        // ClassCastException.
        this.executor = (AppEngine.Executor) executor;
    }

    /** What the app has sent to the engine, as the executor logs it: "channel: method(arguments)". */
    public static List<String> sentMessages() {
        // Reads Robolectric's log buffer for the tag "AppEngine", in the order the entries were
        // logged.
        return ShadowLog.getLogsForTag("AppEngine").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        executor.receive(channel, message, reply);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        throw new UnsupportedOperationException("the engine side sets no handlers");
    }
}
