// Stand-in for Flutter FlutterEngine (executor = dartExecutor; Executor.messenger = DartExecutor.binaryMessenger):
// no Dart side; what the app sends is logged (the reply, if any, gets null), and receive plays the
// engine side, delivering a message to the handler that the app set on its channel.
package engine;

import android.util.Log;

import channel.ChannelCodec;
import channel.MethodInvocation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AppEngine {
    public static class Executor implements MessageBus {
        public Object messenger = this;
        private final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply reply) {
            Log.i("AppEngine", channel + ": " + describe(message));
            if (reply != null) {
                reply.reply(null);
            }
        }

        /** A message from the engine side: the app's handler on channel answers through reply; null when none is set. */
        public void receive(String channel, ByteBuffer message, BinaryReply reply) {
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler == null) {
                if (reply != null) {
                    reply.reply(null);
                }
                return;
            }
            AtomicBoolean done = new AtomicBoolean();
            BinaryReply once = answer -> {
                if (done.getAndSet(true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                if (reply != null) {
                    reply.reply(answer);
                }
            };
            try {
                handler.onMessage(message, once);
            } catch (Exception e) {
                Log.e("AppEngine", "Uncaught exception in binary message listener", e);
                if (!done.get()) {
                    once.reply(null);
                }
            }
        }

        /** The message as "method(arguments)": standard method codec first, then JSON text. */
        static String describe(ByteBuffer message) {
            if (message == null) {
                return "null";
            }
            ByteBuffer copy = message.duplicate();
            copy.rewind();
            try {
                MethodInvocation call = ChannelCodec.INSTANCE.decodeMethodCall(copy.duplicate());
                return call.method + "(" + (call.arguments == null ? "" : call.arguments) + ")";
            } catch (RuntimeException e) {
                byte[] bytes = new byte[copy.remaining()];
                copy.get(bytes);
                String text = new String(bytes, StandardCharsets.UTF_8);
                try {
                    Object json = new JSONTokener(text).nextValue();
                    if (json instanceof JSONObject && ((JSONObject) json).opt("method") instanceof String) {
                        Object args = ((JSONObject) json).opt("args");
                        return ((JSONObject) json).optString("method") + "(" + (args == null || args == JSONObject.NULL ? "" : args) + ")";
                    }
                    return text;
                } catch (Exception notJson) {
                    return bytes.length + " bytes";
                }
            }
        }
    }

    public Executor executor = new Executor();
}
