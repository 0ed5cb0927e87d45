// Stand-in for Flutter BinaryMessenger.BinaryReply.
package engine;

public interface BinaryReply { void reply(java.nio.ByteBuffer reply); }
