// Stand-in for Flutter BinaryMessenger / DartExecutor: named binary channels.
package engine;

public interface MessageBus {
    void send(String channel, java.nio.ByteBuffer message, BinaryReply reply);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
