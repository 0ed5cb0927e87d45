// Stand-in for Flutter MessageCodec.
package channel;

public interface MessageCodec {
    java.nio.ByteBuffer encodeMessage(Object message);

    Object decodeMessage(java.nio.ByteBuffer message);
}
