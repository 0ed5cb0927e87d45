// Stand-in for Flutter MethodChannel (send = invokeMethod, setCallHandler = setMethodCallHandler).
package channel;

import android.util.Log;

import bridge.ReplyResult;

import engine.BinaryReply;
import engine.MessageBus;

import java.nio.ByteBuffer;

public class CallChannel {
    private final MessageBus messenger;
    private final String name;
    private final MethodCodec codec;

    public CallChannel(engine.MessageBus messenger, String name) {
        this(messenger, name, ChannelCodec.INSTANCE, null);
    }

    /**
     * taskQueue is ignored here, whereas Flutter's MethodChannel keeps it and passes it to
     * setMessageHandler so incoming calls run on that queue.
     */
    public CallChannel(engine.MessageBus messenger, String name, MethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodInvocation call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Reply(reply));
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Flutter sends this error through encodeErrorEnvelopeWithStacktrace, adding the
                // exception's stack trace; this stub sends only the code, the message and null
                // details.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }

    /** Invokes method on the other side; callback, when non-null, is a ReplyResult that gets the answer. */
    public void send(String method, Object arguments, Object callback) {
        ByteBuffer message = codec.encodeMethodCall(new MethodInvocation(method, arguments));
        ReplyResult result = (ReplyResult) callback;
        messenger.send(name, message, result == null ? null : reply -> {
            try {
                if (reply == null) {
                    result.notImplemented();
                } else {
                    try {
                        result.success(codec.decodeEnvelope(reply));
                    } catch (MethodCodec.ErrorReply e) {
                        result.error(e.code, e.getMessage(), e.details);
                    }
                }
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call result", e);
            }
        });
    }

    /** The Result given to a call handler: each answer is encoded as an envelope and sent back once. */
    private final class Reply implements ReplyResult {
        private final BinaryReply reply;

        Reply(BinaryReply reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            reply.reply(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(String code, String message, Object details) {
            reply.reply(codec.encodeErrorEnvelope(code, message, details));
        }

        @Override
        public void notImplemented() {
            reply.reply(null);
        }
    }
}
