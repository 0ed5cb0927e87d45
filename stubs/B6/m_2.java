// Stand-in for Flutter MessageCodec (a = encodeMessage, b = decodeMessage).
package B6;

public interface m_2 {
    java.nio.ByteBuffer a(Object message);

    Object b(java.nio.ByteBuffer message);
}
