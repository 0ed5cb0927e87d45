// Stand-in for Flutter MethodCodec: method calls and result envelopes to and from bytes.
package channel;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodInvocation call);

    MethodInvocation decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** The result of a success envelope; an error envelope throws {@link ErrorReply}. */
    Object decodeEnvelope(ByteBuffer envelope);

    /** Stand-in for Flutter FlutterException: an error envelope's code, message and details. */
    class ErrorReply extends RuntimeException {
        public final String code;
        public final Object details;

        public ErrorReply(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}
