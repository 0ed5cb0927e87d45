/*
 * Drives a ConfigKey built on the engine's message bus by sending JSON method calls on the
 * flutter/platform channel, then checks what each call did to a Robolectric activity's window,
 * orientation, clipboard, back handling and haptics. Every reply goes into answers through one
 * shared ReplyResult, so each test checks both the Android side effect and the ordered list of
 * success, error and notImplemented answers. A PlatformController has to be created on the
 * activity before calls take effect; the first test shows that a call sent earlier gets no answer
 * at all.
 */
package app.platform;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import bridge.ReplyResult;
import channel.CallChannel;
import channel.JSONMethodCodec;
import engine.AppEngine;
import engine.EngineSide;
import engine.MessageBus;
import io.flutter.view.FlutterCallbackInformation;
import platformhost.PlatformController;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyPlatformChannelTest {
    /**
     * platform and every EngineSide that send builds are made on this one bus.
     */
    private final MessageBus bus = new AppEngine().executor;
    private final ConfigKey platform = new ConfigKey(bus);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each reply as a string, in order: success values as success:value, errors as
     * code:message with details dropped, and notImplemented by name.
     */
    private final ReplyResult result = new ReplyResult() {
        public void success(Object value) { answers.add("success:" + value); }
        public void error(String code, String message, Object details) { answers.add(code + ":" + message); }
        public void notImplemented() { answers.add("notImplemented"); }
    };

    /**
     * A new channel is built for every call and its reply goes to result, so each answered call
     * adds exactly one entry to answers.
     */
    private void send(String method, Object args) {
        new CallChannel(new EngineSide(bus), "flutter/platform", JSONMethodCodec.INSTANCE, null).send(method, args, result);
    }

    /**
     * Reads the legacy system UI visibility bits from the decor view, where the overlay and mode
     * calls write their flags.
     */
    private int uiFlags() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void enabledOverlaysAndUiModesSetSystemUiFlags() {
        // No PlatformController is attached yet, so the call is not answered and answers stays
        // empty.
        send("SystemChrome.setEnabledSystemUIOverlays", Arrays.asList("SystemUiOverlay.top"));
        assertTrue(answers.isEmpty());

        new PlatformController(activity, platform, null);
        send("SystemChrome.setEnabledSystemUIOverlays", Arrays.asList("SystemUiOverlay.top"));
        // With only the top overlay enabled, navigation is hidden while the layout stays stable
        // and extends under the hidden navigation bar.
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_HIDE_NAVIGATION, uiFlags());
        send("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.edgeToEdge");
        // Edge-to-edge sets only layout flags and hides nothing.
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, uiFlags());
        send("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersiveSticky");
        // immersiveSticky adds hiding of both status and navigation bars, plus the sticky flag, on
        // top of the layout flags.
        assertEquals(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY, uiFlags());
        // An unknown overlay name, an unknown mode and an unknown method name add two errors and a
        // notImplemented after the three successes above.
        send("SystemChrome.setEnabledSystemUIOverlays", Arrays.asList("SystemUiOverlay.top", "SystemUiOverlay.side"));
        send("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.floating");
        send("SystemChrome.setSystemUIOverlays", null);
        assertEquals(Arrays.asList("success:null", "success:null", "success:null",
                "error:No such SystemUiOverlay: SystemUiOverlay.side", "error:No such SystemUiMode: SystemUiMode.floating", "notImplemented"), answers);
    }

    @Test
    public void systemUiChangeListenerReportsOverlayVisibility() {
        new PlatformController(activity, platform, null);
        // After the listener is registered, a visibility change with the fullscreen flag set is
        // sent back to the engine as systemUIChange with [false].
        send("SystemChrome.setSystemUIChangeListener", null);
        View decorView = activity.getWindow().getDecorView();
        decorView.dispatchSystemUiVisibilityChanged(SYSTEM_UI_FLAG_FULLSCREEN);
        // Idling the main looper runs any posted work before the sent messages are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("success:null"), answers);
        assertEquals(Arrays.asList("flutter/platform: SystemChrome.systemUIChange([false])"), EngineSide.sentMessages());
    }

    @Test
    public void preferredOrientationsPickTheRequestedOrientation() {
        new PlatformController(activity, platform, null);
        List<Integer> orientations = new ArrayList<>();
        // Sending each list records the requested orientation. landscapeLeft alone gives 0
        // (landscape), and so does landscapeLeft followed by portraitUp. portraitUp first gives 1
        // (portrait), both landscapes give 11 (user landscape), and an empty list gives -1
        // (unspecified).
        for (List<String> requested : Arrays.asList(Arrays.asList("DeviceOrientation.landscapeLeft"),
                Arrays.asList("DeviceOrientation.landscapeLeft", "DeviceOrientation.portraitUp"),
                Arrays.asList("DeviceOrientation.portraitUp", "DeviceOrientation.landscapeLeft"),
                Arrays.asList("DeviceOrientation.landscapeLeft", "DeviceOrientation.landscapeRight"),
                Collections.<String>emptyList())) {
            send("SystemChrome.setPreferredOrientations", requested);
            orientations.add(activity.getRequestedOrientation());
        }
        // One unknown name makes the whole call fail; its error is the sixth answer, after the
        // five successes from the loop.
        send("SystemChrome.setPreferredOrientations", Arrays.asList("DeviceOrientation.portraitUp", "DeviceOrientation.sideways"));
        assertEquals(Arrays.asList(0, 0, 1, 11, -1), orientations);
        assertEquals("error:No such DeviceOrientation: DeviceOrientation.sideways", answers.get(5));
    }

    @Test
    public void overlayStyleColorsTheWindowBars() {
        new PlatformController(activity, platform, null);
        Map<String, Object> style = new HashMap<>();
        // Colors are passed as long values and come back from the window as the narrowed int, so
        // 0xFF112233L reads as 0xFF112233.
        style.put("statusBarColor", 0xFF112233L);
        style.put("statusBarIconBrightness", "Brightness.dark");
        style.put("systemNavigationBarColor", 0xFF445566L);
        style.put("systemNavigationBarIconBrightness", "Brightness.light");
        send("SystemChrome.setSystemUIOverlayStyle", style);
        Window window = activity.getWindow();
        assertEquals(0xFF112233, window.getStatusBarColor());
        assertEquals(0xFF445566, window.getNavigationBarColor());
        // Dark status icons set the light-status-bars appearance bit and light navigation icons
        // leave the light-navigation bit clear, so only the status bit survives the mask.
        int appearance = window.getInsetsController().getSystemBarsAppearance();
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, appearance & (APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS));

        // An unknown brightness and a non-numeric color are each answered with an error; only the
        // start of the color error message, naming the value and key, is checked.
        send("SystemChrome.setSystemUIOverlayStyle", Collections.singletonMap("statusBarIconBrightness", "Brightness.dim"));
        send("SystemChrome.setSystemUIOverlayStyle", Collections.singletonMap("statusBarColor", "red"));
        assertEquals(Arrays.asList("success:null", "error:No such Brightness: Brightness.dim"), answers.subList(0, 2));
        assertTrue(answers.get(2), answers.get(2).startsWith("error:Value red at statusBarColor"));
    }

    @Test
    public void clipboardDataIsSetAndRead() {
        new PlatformController(activity, platform, null);
        // A read before any set gives null. After text is set, the read returns it as a text map
        // and hasStrings reports true. A set without text fails with a JSON error, and a format
        // other than text/plain is rejected.
        send("Clipboard.getData", "text/plain");
        send("Clipboard.setData", Collections.singletonMap("text", "copied"));
        send("Clipboard.getData", "text/plain");
        send("Clipboard.hasStrings", "text/plain");
        send("Clipboard.setData", Collections.emptyMap());
        send("Clipboard.getData", "image/png");
        assertEquals(Arrays.asList("success:null", "success:null", "success:{\"text\":\"copied\"}", "success:{\"value\":true}",
                "error:JSON error: No value for text", "error:No such clipboard content format: image/png"), answers);
    }

    @Test
    public void popFinishesTheActivityOrGoesThroughItsBackDispatcher() {
        new PlatformController(activity, platform, null);
        // For a plain Activity, pop finishes the activity.
        send("SystemNavigator.pop", null);
        assertTrue(activity.isFinishing());

        ComponentActivity component = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> backs = new ArrayList<>();
        // With a ComponentActivity, pop goes to its OnBackPressedDispatcher, so the registered
        // callback runs and the activity is not finished.
        component.getOnBackPressedDispatcher().addCallback(() -> backs.add("back"));
        new PlatformController(component, platform, null);
        send("SystemNavigator.pop", null);
        assertEquals(Arrays.asList("back"), backs);
        assertFalse(component.isFinishing());
        assertEquals(Arrays.asList("success:null", "success:null"), answers);
    }

    @Test
    public void hapticFeedbackPerformsTheParsedFeedback() {
        new PlatformController(activity, platform, null);
        // heavyImpact is performed on the decor view as CONTEXT_CLICK. An unknown feedback type
        // and an unknown sound type are each answered with an error.
        send("HapticFeedback.vibrate", "HapticFeedbackType.heavyImpact");
        assertEquals(HapticFeedbackConstants.CONTEXT_CLICK, shadowOf(activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        send("HapticFeedback.vibrate", "HapticFeedbackType.strongImpact");
        send("SystemSound.play", "SystemSoundType.beep");
        assertEquals(Arrays.asList("success:null", "error:No such HapticFeedbackType: HapticFeedbackType.strongImpact",
                "error:No such SoundType: SystemSoundType.beep"), answers);
    }

    @Test
    public void dartCallbackDescribesItsBundleLibraryAndFunction() {
        // Only the function name and library path are set on the callback info; toString joins
        // them with the bundle path given to the three-argument ConfigKey.
        FlutterCallbackInformation info = new FlutterCallbackInformation();
        info.callbackName = "onAlarm";
        info.callbackLibraryPath = "package:app/alarm.dart";
        assertEquals("DartCallback( bundle path: assets/app, library path: package:app/alarm.dart, function: onAlarm )",
                new ConfigKey(null, "assets/app", info).toString());
    }
}
