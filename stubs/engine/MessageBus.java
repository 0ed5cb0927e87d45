// Stand-in for Flutter BinaryMessenger / DartExecutor: named binary channels.
package engine;

public interface MessageBus {
    void send(String channel, java.nio.ByteBuffer message, t6.g_2 reply);

    void setMessageHandler(String channel, B6.d_2 handler);
}
