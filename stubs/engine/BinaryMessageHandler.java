// Stand-in for Flutter BinaryMessenger.BinaryMessageHandler (onMessage).
package engine;

public interface BinaryMessageHandler { void onMessage(java.nio.ByteBuffer message, BinaryReply reply); }
