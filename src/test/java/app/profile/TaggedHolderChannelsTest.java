/*
 * Exercises several platform channels whose handlers are TaggedHolder instances of different
 * kinds. Each test sends method calls from the engine side of one bus and collects the replies.
 * The shared answers list and result object record every success, error and not-implemented reply
 * as text. Each test first checks that a channel stays silent while its delegate is unset, then
 * wires the delegate and compares the whole list. Channels use the JSON codec or the standard
 * codec to match what their handlers decode.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.PointerIcon;
import android.view.View;

import bridge.ChannelBinding;
import bridge.ReplyResult;
import channel.CallChannel;
import channel.ChannelCodec;
import channel.JSONMethodCodec;
import channel.MethodCodec;
import channels.LocalizationChannel;
import compat.TextActionHandler;
import engine.AppEngine;
import engine.EngineSide;
import engine.MessageBus;
import textprocess.ProcessTextChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderChannelsTest {
    /**
     * There is one bus per test instance. JUnit makes a fresh instance for each test, so handlers
     * set in one test do not carry into another.
     */
    private final MessageBus bus = new AppEngine().executor;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final ReplyResult result = new ReplyResult() {
        public void success(Object value) { answers.add("success:" + value); }
        // Errors are recorded as code and message so a test can match the exact text.
        public void error(String code, String message, Object details) { answers.add(code + ":" + message); }
        public void notImplemented() { answers.add("notImplemented"); }
    };

    /**
     * Builds a new engine-side channel for every call. Replies go to the shared result, so the
     * order of answers follows the order of sends.
     */
    private void send(String channel, MethodCodec codec, String method, Object args) {
        new CallChannel(new EngineSide(bus), channel, codec, null).send(method, args, result);
    }

    @Test
    public void localizationChannelLooksUpStringResources() {
        LocalizationChannel localization = new LocalizationChannel();
        // A kind 2 holder wraps the localization channel and becomes the call handler on the
        // platform side of the bus.
        new CallChannel(bus, "flutter/localization", JSONMethodCodec.INSTANCE, null).setCallHandler(new TaggedHolder(2, localization));
        Map<String, Object> notSet = Collections.singletonMap("key", "not_set");
        send("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getStringResource", notSet);
        // With no handler set on the localization channel, the call gets no reply at all, not even
        // notImplemented.
        assertTrue(answers.isEmpty());

        // A kind 0 binding over the application context becomes the resource lookup handler.
        localization.handler = new ChannelBinding(0, context);
        Map<String, Object> withLocale = new HashMap<>(notSet);
        withLocale.put("locale", "de-DE");
        // Four sends follow: a key without a locale, a key with locale de-DE, a locale without a
        // key, and an unknown method. Both keyed calls find "Not set". The keyless call fails with
        // code "error" and message "No value for key". getLocales is not implemented.
        send("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getStringResource", notSet);
        send("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getStringResource", withLocale);
        send("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getStringResource", Collections.singletonMap("locale", "de"));
        send("flutter/localization", JSONMethodCodec.INSTANCE, "Localization.getLocales", null);
        assertEquals(Arrays.asList("success:Not set", "success:Not set", "error:No value for key", "notImplemented"), answers);
    }

    @Test
    public void mouseCursorChannelActivatesSystemCursorOnTheCursorView() {
        // The kind 3 holder answers "flutter/mousecursor" on the bus by itself. Its value is the
        // view that receives the cursor.
        TaggedHolder cursorChannel = new TaggedHolder(bus, 3);
        Map<String, Object> click = Collections.singletonMap("kind", "click");
        send("flutter/mousecursor", ChannelCodec.INSTANCE, "activateSystemCursor", click);
        // While value is unset, the call is dropped with no reply.
        assertTrue(answers.isEmpty());

        View view = new View(context);
        cursorChannel.value = view;
        send("flutter/mousecursor", ChannelCodec.INSTANCE, "activateSystemCursor", click);
        assertEquals(Arrays.asList("success:true"), answers);
        // The "click" kind maps to the system hand cursor on the view.
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND), view.getPointerIcon());
    }

    @Test
    public void processTextChannelQueriesAndRunsTextActions() {
        ProcessTextChannel processText = new ProcessTextChannel();
        // A kind 5 holder wraps the process-text channel as handler. Like the localization case,
        // it stays silent until a text-action handler is attached.
        new CallChannel(bus, "flutter/processtext", ChannelCodec.INSTANCE, null).setCallHandler(new TaggedHolder(5, processText));
        send("flutter/processtext", ChannelCodec.INSTANCE, "ProcessText.queryTextActions", null);
        assertTrue(answers.isEmpty());

        ResolveInfo upper = new ResolveInfo();
        upper.nonLocalizedLabel = "Upper case";
        upper.activityInfo = new ActivityInfo();
        upper.activityInfo.packageName = "com.example.tools";
        upper.activityInfo.name = "com.example.tools.Upper";
        upper.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers one activity that answers ACTION_PROCESS_TEXT for plain text. Its
        // non-localized label gives the query a fixed name to return.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), upper);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the handler attaches it to the process-text channel; the object itself is
        // not kept.
        new TextActionHandler(processText, activity);

        send("flutter/processtext", ChannelCodec.INSTANCE, "ProcessText.queryTextActions", null);
        // The arguments are the activity name, the text and the read-only flag. They end up as the
        // component class and the two PROCESS_TEXT extras checked below.
        send("flutter/processtext", ChannelCodec.INSTANCE, "ProcessText.processTextAction", Arrays.asList("com.example.tools.Upper", "hello", true));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.example.tools.Upper", started.intent.getComponent().getClassName());
        assertEquals("hello", started.intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false));
        send("flutter/processtext", ChannelCodec.INSTANCE, "ProcessText.other", null);
        // The query answers a map from activity name to label. The processTextAction call adds no
        // entry to the list at this point, and an unknown method is not implemented.
        assertEquals(Arrays.asList("success:{com.example.tools.Upper=Upper case}", "notImplemented"), answers);
    }

    @Test
    public void otherKindsServeTheSpellCheckChannel() {
        // A kind 1 binding with no context is the spell-check holder; it stays silent until a
        // plugin is built over it.
        ChannelBinding spellCheck = new ChannelBinding(1, null);
        new CallChannel(bus, "flutter/spellcheck", ChannelCodec.INSTANCE, null).setCallHandler(new TaggedHolder(1, spellCheck));
        List<String> request = Arrays.asList("en-US", "helo wrld");
        send("flutter/spellcheck", ChannelCodec.INSTANCE, "SpellCheck.initiateSpellCheck", request);
        assertTrue(answers.isEmpty());

        // Building the plugin over the binding wires it in as the spell-check handler.
        new io.flutter.plugin.editing.SpellCheckPlugin(spellCheck, context);
        send("flutter/spellcheck", ChannelCodec.INSTANCE, "SpellCheck.initiateSpellCheck", request);
        send("flutter/spellcheck", ChannelCodec.INSTANCE, "SpellCheck.other", request);
        // The host has no spell-checker service, so the text comes back with no flagged spans.
        assertEquals(Arrays.asList("success:[]", "notImplemented"), answers);
    }
}
