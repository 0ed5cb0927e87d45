// Stand-in for Flutter BinaryMessenger.BinaryMessageHandler (onMessage).
package B6;

public interface d_2 { void y(java.nio.ByteBuffer message, t6.g_2 reply); }
