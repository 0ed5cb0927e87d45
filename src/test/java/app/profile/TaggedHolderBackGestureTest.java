/*
 * Checks the back-gesture path between the host activity and the engine's message channels under
 * Robolectric. One test sends an arbitrary call on "flutter/backgesture" to a holder built over
 * the engine's bus and expects a null success. Another drives the activity's animation callback
 * directly and reads the messages the engine side recorded. The third toggles
 * "SystemNavigator.setFrameworkHandlesBack" over "flutter/platform" and, inside each reply, checks
 * whether the activity's back callback sits on top of the window's dispatcher. Each test builds
 * its own engine and bus.
 */
package app.profile;

import static org.junit.Assert.assertEquals;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.WindowOnBackInvokedDispatcher;

import app.platform.ConfigKey;

import bridge.ReplyResult;
import channel.CallChannel;
import channel.ChannelCodec;
import channel.JSONMethodCodec;
import embedding.HostActivity;
import engine.AppEngine;
import engine.EngineSide;
import engine.MessageBus;
import platformhost.PlatformController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderBackGestureTest {

    @Test
    public void backGestureChannelAnswersEveryCallWithSuccessNull() {
        MessageBus bus = new AppEngine().executor;
        // The holder is built only for its effect on the bus; it is not kept, and the send below
        // expects its channel to answer.
        new TaggedHolder(bus, 0);
        List<String> answers = new ArrayList<>();
        ReplyResult result = new ReplyResult() {
            public void success(Object value) { answers.add("success:" + value); }
            public void error(String code, String message, Object details) { answers.add("error:" + code); }
            public void notImplemented() { answers.add("notImplemented"); }
        };
        // Sends from the engine side with the standard codec, using a method name and arguments
        // that mean nothing. The single expected answer shows that neither changes the reply.
        CallChannel framework = new CallChannel(new EngineSide(bus), "flutter/backgesture", ChannelCodec.INSTANCE, null);
        framework.send("anyMethod", Arrays.asList(1, 2), result);

        // There is exactly one entry, so the reply reaches success once; the text "null" comes
        // from string concatenation of a null value.
        assertEquals(Arrays.asList("success:null"), answers);
    }

    @Test
    public void hostActivityForwardsBackEventsAsBackEventMaps() {
        // Only create() runs, so the activity has its back callback but is not resumed. The cast
        // to the animation variant lets the test call the start and progress hooks directly.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
        OnBackAnimationCallback callback = (OnBackAnimationCallback) activity.backCallback;
        // The start event has touch position (10, 20), progress 0 and the left edge. The expected
        // map holds doubles, so 10f appears as 10.0.
        callback.onBackStarted(new BackEvent(10f, 20f, 0f, BackEvent.EDGE_LEFT));
        // With x set to NaN, the expected touchOffset is null instead of [NaN, 20.0], while
        // progress 0.5 and the right edge still pass through.
        callback.onBackProgressed(new BackEvent(Float.NaN, 20f, 0.5f, BackEvent.EDGE_RIGHT));

        Map<String, Object> started = new HashMap<>();
        started.put("touchOffset", Arrays.asList(10.0, 20.0));
        started.put("progress", 0.0);
        started.put("swipeEdge", BackEvent.EDGE_LEFT);
        Map<String, Object> progressed = new HashMap<>();
        progressed.put("touchOffset", null);
        progressed.put("progress", 0.5);
        progressed.put("swipeEdge", BackEvent.EDGE_RIGHT);
        // Both messages are expected in callback order, with the start before the progress update.
        assertEquals(Arrays.asList("flutter/backgesture: startBackGesture(" + started + ")",
                "flutter/backgesture: updateBackGestureProgress(" + progressed + ")"), EngineSide.sentMessages());
    }

    @Test
    public void frameworkHandlesBackUnregistersAndRegistersTheActivityBackCallback() {
        // As a manifest with android:enableOnBackInvokedCallback="true" sets it.
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        // setup() carries the activity through resume, unlike create() alone, so its window has a
        // view root with an on-back dispatcher to inspect.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        MessageBus bus = new AppEngine().executor;
        // The controller is built over the same bus as the channel below; it is the only handler
        // attached to that bus in this test.
        new PlatformController(activity, new ConfigKey(bus), activity);
        WindowOnBackInvokedDispatcher dispatcher = (WindowOnBackInvokedDispatcher) activity.getWindow().getDecorView()
                .getViewRootImpl().getOnBackInvokedDispatcher();
        List<String> answers = new ArrayList<>();
        CallChannel platform = new CallChannel(new EngineSide(bus), "flutter/platform", JSONMethodCodec.INSTANCE, null);
        // false is sent first, then true. Each reply records three things: whether the activity
        // flags the callback as registered, whether it is the dispatcher's top callback, and the
        // reply value.
        for (boolean handlesBack : new boolean[] {false, true}) {
            platform.send("SystemNavigator.setFrameworkHandlesBack", handlesBack, new ReplyResult() {
                public void success(Object value) {
                    answers.add(activity.backCallbackRegistered + ":" + (dispatcher.getTopCallback() == activity.backCallback) + ":" + value);
                }
                public void error(String code, String message, Object details) { answers.add("error:" + code); }
                public void notImplemented() { answers.add("notImplemented"); }
            });
        }
        // After false, both checks are false. After true, the activity reports the callback
        // registered and the dispatcher's top callback is the activity's own. Each reply value is
        // null.
        assertEquals(Arrays.asList("false:false:null", "true:true:null"), answers);
    }
}
