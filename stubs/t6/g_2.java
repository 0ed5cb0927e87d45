// Stand-in for Flutter BinaryMessenger.BinaryReply.
package t6;

public interface g_2 { void a(java.nio.ByteBuffer reply); }
