package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import bridge.KeyEventChannel;
import channel.BasicMessageChannel;
import channel.ChannelCodec;
import channel.JSONMethodCodec;
import channel.MessageCodec;
import channel.MessageHandler;
import engine.AppEngine;
import engine.EngineSide;
import engine.MessageBus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyKeyEventTest {

    /**
     * Both the responder and the Dart-side channel of a test use this bus.
     */
    private final MessageBus bus = new AppEngine().executor;
    private final List<Boolean> handled = new ArrayList<>();

    /** The key responder as the embedding builds it: a KeyEventChannel on flutter/keyevent with the JSON codec. */
    private ConfigKey responder() {
        KeyEventChannel channel = new KeyEventChannel();
        channel.channel = new BasicMessageChannel(bus, "flutter/keyevent", JSONMethodCodec.INSTANCE);
        // Wrapping a KeyEventChannel makes ConfigKey act as the key responder.
        return new ConfigKey(channel);
    }

    /** The JSON objects sent to the engine on flutter/keyevent. */
    private static List<JSONObject> sent() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        for (String message : EngineSide.sentMessages()) {
            // Each recorded message starts with the channel name and a colon; the rest is the
            // JSON.
            sent.add(new JSONObject(message.substring("flutter/keyevent: ".length())));
        }
        return sent;
    }

    /** A key event whose unicode character is given. */
    private static KeyEvent key(int action, int keyCode, int unicodeChar) {
        // Overriding getUnicodeChar fixes the character, so the test does not depend on the
        // platform key map.
        return new KeyEvent(action, keyCode) {
            @Override
            public int getUnicodeChar(int metaState) {
                return unicodeChar;
            }
        };
    }

    @Test
    public void keyEventGoesOutAsJsonAndNoAnswerIsNotHandled() throws Exception {
        ConfigKey responder = responder();
        responder.handleEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 'a'), handled::add);
        responder.handleEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 'a'), handled::add);

        // With no answer from the engine, each event is reported once as not handled.
        assertEquals(Arrays.asList(false, false), handled);
        JSONObject down = sent().get(0);
        assertEquals("keydown", down.getString("type"));
        assertEquals("android", down.getString("keymap"));
        assertEquals(KeyEvent.KEYCODE_A, down.getInt("keyCode"));
        // codePoint holds the number and character the string form of the same char.
        assertEquals('a', down.getInt("codePoint"));
        assertEquals("a", down.getString("character"));
        assertEquals("keyup", sent().get(1).getString("type"));
    }

    @Test
    public void otherActionsAreAnsweredNotHandledWithoutSending() throws Exception {
        // ACTION_MULTIPLE is neither down nor up, so it is answered false at once and nothing is
        // sent.
        responder().handleEvent(key(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 'a'), handled::add);

        assertEquals(Arrays.asList(false), handled);
        assertEquals(0, sent().size());
    }

    @Test
    public void basicMessageHandlerDecodesTheMessageAndRepliesThroughItsCodec() {
        String name = "dev.flutter.pigeon.test.echo";
        // A message codec for the test: one value, framed as a standard-codec success envelope.
        MessageCodec codec = new MessageCodec() {
            @Override
            public ByteBuffer encodeMessage(Object message) {
                // Null stays null both ways, so an empty reply stays empty.
                return message == null ? null : ChannelCodec.INSTANCE.encodeSuccessEnvelope(message);
            }

            @Override
            public Object decodeMessage(ByteBuffer message) {
                return message == null ? null : ChannelCodec.INSTANCE.decodeEnvelope(message);
            }
        };
        // The generated handler answers through ConfigKey's result roles: success prepends the value
        // to the collected list, error wraps the error as [toString, class name, details].
        MessageHandler generated = (message, reply) -> {
            List<?> args = (List<?>) message;
            if ("fail".equals(args.get(0))) {
                new ConfigKey(new ArrayList<>(), 3, reply).error(new IllegalStateException("boom"));
            } else if ("throw".equals(args.get(0))) {
                // A handler that throws produces a null answer, as the last assertion checks.
                throw new IllegalArgumentException("bad");
            } else {
                new ConfigKey(new ArrayList<>(Arrays.asList("tail")), 3, reply).success(args);
            }
        };
        // The wrapper decodes incoming messages with the channel's codec and encodes the reply the
        // same way.
        bus.setMessageHandler(name, new ConfigKey(generated, 2, new BasicMessageChannel(bus, name, codec)));
        List<Object> answers = new ArrayList<>();
        // EngineSide acts as the Dart side and sends on the same name with the same codec.
        BasicMessageChannel dart = new BasicMessageChannel(new EngineSide(bus), name, codec);
        dart.send(Arrays.asList("hi", 7L), answers::add);
        dart.send(Arrays.asList("fail"), answers::add);
        dart.send(Arrays.asList("throw"), answers::add);

        // The echoed arguments come first, followed by the collected tail.
        assertEquals(Arrays.asList(Arrays.asList("hi", 7L), "tail"), answers.get(0));
        List<?> error = (List<?>) answers.get(1);
        assertEquals("java.lang.IllegalStateException: boom", error.get(0));
        assertEquals("IllegalStateException", error.get(1));
        // The details hold the cause and a stack trace, so only their start is fixed.
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
        // The thrown exception gives a null answer, not an error list.
        assertNull(answers.get(2));
    }
}
