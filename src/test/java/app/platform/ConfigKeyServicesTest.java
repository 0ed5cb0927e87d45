/*
 * Exercises several unrelated ConfigKey constructors, each wrapping a different collaborator. They
 * cover a view-bounds check over child views, an expression evaluator that dispatches on operation
 * codes, a WorkManager stop-work request, a share method handler that holds the caller's reply, a
 * development-platform lookup from resources, and a settings continuation that caches fetched
 * settings. Each test builds its collaborator by hand, often overriding a method so it records or
 * fixes its answer, then checks what the ConfigKey returns and the collaborator's state
 * afterwards.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.ViewBoundsCheckCallback;

import com.google.android.gms.internal.measurement.ExpressionValue;
import com.google.android.gms.internal.measurement.FunctionCall;
import com.google.android.gms.internal.measurement.OperationCode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channel.MethodInvocation;
import crashlytics.DevelopmentPlatformProvider;
import dev.fluttercommunity.plus.share.Share;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import dev.fluttercommunity.plus.share.ShareSuccessManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyServicesTest {

    /**
     * The Robolectric application supplies views, files and shared preferences to every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // ---- kind 14: RecyclerView ViewBoundsCheck over a parent spanning 0..100

    @Test
    public void boundsCheckFindsVisibleChildren() {
        // Against a parent spanning 0..100, the second and third children lie fully inside it,
        // while the first and fourth each cross one edge.
        int[][] bounds = {{-20, 10}, {10, 50}, {60, 90}, {95, 130}};
        View[] children = new View[bounds.length];
        for (int i = 0; i < bounds.length; i++) {
            children[i] = new View(context);
            children[i].layout(bounds[i][0], 0, bounds[i][1], 10);
        }
        ConfigKey check = new ConfigKey(new ViewBoundsCheckCallback() {
            public View getChildAt(int index) { return children[index]; }
            public int getChildEnd(View view) { return view.getRight(); }
            public int getChildStart(View view) { return view.getLeft(); }
            public int getParentEnd() { return 100; }
            public int getParentStart() { return 0; }
        });
        int fullyVisible = 24579; // childStart >= parentStart, childEnd <= parentEnd
        int partlyVisible = 0x40 | 0x100; // childStart < parentEnd, childEnd > parentStart

        // Walking indices 0 up to 4, the first fully visible child, children[1], is returned even
        // though children[2] also qualifies.
        assertSame(children[1], check.findChildBetween(0, 4, fullyVisible, partlyVisible));
        // Without a preferred match the last acceptable child in walk order wins.
        assertSame(children[3], check.findChildBetween(0, 4, 0, partlyVisible));
        // Walking backwards from 3 to 0 with only the partly visible flags, every child overlaps
        // the parent, and the last one reached, children[0], wins.
        assertSame(children[0], check.findChildBetween(3, -1, 0, partlyVisible));
        // Equal start and end indices walk no children, so the result is null.
        assertNull(check.findChildBetween(2, 2, fullyVisible, partlyVisible));
        // canFocusView accepts children[2] at 60..90, inside the parent, and rejects children[3],
        // which ends at 130.
        assertTrue(check.canFocusView(children[2]));
        assertFalse(check.canFocusView(children[3]));
    }

    // ---- kind 15: measurement expression evaluator

    private static FunctionCall call(String code) {
        // The operation code travels as the call's name string, with an empty argument list.
        FunctionCall expression = new FunctionCall();
        expression.name = code;
        expression.arguments = new ArrayList<>();
        return expression;
    }

    @Test
    public void evaluatorRoutesCallsByOperationCode() {
        // Kind 15 selects the expression evaluator; the same state object goes to every evaluate
        // call.
        ConfigKey evaluator = new ConfigKey(15);
        work.TaskExecutor state = new work.TaskExecutor();
        // A registered code reaches its group, which the stand-in does not run.
        String add = String.valueOf(OperationCode.ADD.code);
        assertEquals("Command not implemented: " + add,
                assertThrows(UnsupportedOperationException.class, () -> evaluator.evaluate(state, call(add))).getMessage());
        // An unknown code goes to the fallback group, which supports nothing.
        assertEquals("Command not supported",
                assertThrows(IllegalArgumentException.class, () -> evaluator.evaluate(state, call("999"))).getMessage());
        // Anything that is not a call is returned as it is.
        ExpressionValue literal = new ExpressionValue() {};
        assertSame(literal, evaluator.evaluate(state, literal));
        // A literal passes through unchanged, yet a null state still fails with
        // NullPointerException, so state is required even when there is nothing to evaluate.
        assertThrows(NullPointerException.class, () -> evaluator.evaluate(null, literal));
    }

    // ---- kind 17: WorkManager stop-work

    @Test
    public void stopWorkPostsOneStopTaskOnTheTaskExecutor() {
        List<Runnable> posted = new ArrayList<>();
        // Captures posted tasks instead of running them, so the test sees exactly what stopWork
        // schedules.
        work.TaskExecutor taskExecutor = new work.TaskExecutor() {
            @Override
            public void executeOnTaskThread(Runnable task) {
                posted.add(task);
            }
        };
        // A single call with a fresh token and the integer argument 3 must post exactly one task.
        new ConfigKey(new androidx.work.impl.Processor(), taskExecutor).stopWork(new androidx.work.impl.StartStopToken(), 3);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof androidx.work.impl.StopWorkRunnable);
    }

    // ---- kind 18: share_plus method handler

    private static final String UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable";

    /**
     * Collects replies in order: success results as they are, errors as "code: message", and
     * notImplemented by name.
     */
    private static final class Reply implements bridge.ReplyResult {
        final List<Object> answers = new ArrayList<>();

        public void success(Object result) { answers.add(result); }
        public void error(String code, String message, Object details) { answers.add(code + ": " + message); }
        public void notImplemented() { answers.add("notImplemented"); }
    }

    /**
     * Pairs the varargs as key then value; an odd count fails with an out-of-bounds index on the
     * missing value.
     */
    private static MethodInvocation invocation(String method, Object... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new MethodInvocation(method, arguments);
    }

    private static Intent lastShared(Activity activity) {
        // The share is started for a result with a wrapping intent, and this returns the inner
        // send intent stored in its EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void shareParksTheCallerUntilTheNextShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSuccessManager manager = new ShareSuccessManager();
        ConfigKey handler = new ConfigKey(new Share(activity, activity, manager), manager);
        SharePlusPendingIntent.result = "com.mail/.Compose";

        Reply first = new Reply();
        handler.onMethodCall(invocation("share", "text", "hello", "subject", "greeting"), first);
        Intent shared = lastShared(activity);
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("greeting", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share itself goes out but no reply is sent yet: the caller waits in manager.callback
        // and isCalledBack stays false.
        assertTrue(first.answers.isEmpty());
        assertSame(first, manager.callback);
        assertFalse(manager.isCalledBack.get());
        assertEquals("", SharePlusPendingIntent.result);

        // The next share answers the parked caller as unavailable and waits in its place.
        File photo = new File(context.getFilesDir(), "photo.png");
        Reply second = new Reply();
        handler.onMethodCall(invocation("shareFiles", "paths", Arrays.asList(photo.getPath()),
                "mimeTypes", Arrays.asList("image/png")), second);
        // The first caller receives the unavailable string as a success value, since Reply would
        // have written an error as "code: message".
        assertEquals(Arrays.asList(UNAVAILABLE), first.answers);
        assertSame(second, manager.callback);
        shared = lastShared(activity);
        assertEquals("image/png", shared.getType());
        // The file path becomes a file Uri in EXTRA_STREAM, and the given MIME type becomes the
        // intent type.
        assertEquals(Uri.fromFile(photo), shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        handler.onMethodCall(invocation("shareUri", "uri", "https://example.test/a"), new Reply());
        shared = lastShared(activity);
        assertEquals("https://example.test/a", shared.getStringExtra(Intent.EXTRA_TEXT));
        // shareUri sends the Uri as text and sets no subject.
        assertNull(shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareFailureDropsTheCallerAndUnknownMethodsAreNotImplemented() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSuccessManager manager = new ShareSuccessManager();
        ConfigKey handler = new ConfigKey(new Share(activity, activity, manager), manager);
        Reply parked = new Reply();
        handler.onMethodCall(invocation("share", "text", "one"), parked);

        Reply failed = new Reply();
        // shareFiles without paths fails: the waiting caller is released with the unavailable
        // value, and the failing caller gets one "Share failed" error.
        handler.onMethodCall(invocation("shareFiles", "text", "no paths"), failed);
        assertEquals(Arrays.asList(UNAVAILABLE), parked.answers);
        assertEquals(1, failed.answers.size());
        assertTrue(((String) failed.answers.get(0)).startsWith("Share failed: "));
        // The failure also clears the held callback and marks the manager as called back.
        assertNull(manager.callback);
        assertTrue(manager.isCalledBack.get());
        // After a failure the next call answers nobody before it waits.
        Reply next = new Reply();
        handler.onMethodCall(invocation("share", "text", "two"), next);
        // failed gets no second answer, because the failure already cleared the manager's
        // callback.
        assertEquals(1, failed.answers.size());
        assertSame(next, manager.callback);

        Reply unknown = new Reply();
        // An unknown method name is answered with notImplemented.
        handler.onMethodCall(invocation("shareXFiles"), unknown);
        assertEquals(Arrays.asList("notImplemented"), unknown.answers);
        // Arguments given as a plain string instead of a map make onMethodCall throw
        // IllegalArgumentException instead of replying.
        assertThrows(IllegalArgumentException.class, () -> handler.onMethodCall(new MethodInvocation("share", "text"), new Reply()));
    }

    // ---- kind 9: Crashlytics development platform

    @Test
    public void developmentPlatformIsUnityWhenItsVersionStringExists() {
        Resources base = context.getResources();
        // These resources resolve only the unity_version string name for this package, mapping it
        // to one fixed identifier with a version string. Every other name gives 0, and every other
        // id falls through to the real resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                return (name + "/" + type + "/" + defPackage).equals(
                        "com.google.firebase.crashlytics.unity_version/string/" + context.getPackageName()) ? 0x7f7f0001 : 0;
            }

            @Override
            public String getString(int id) {
                return id == 0x7f7f0001 ? "2022.3.1f1" : super.getString(id);
            }
        };
        DevelopmentPlatformProvider provider = new DevelopmentPlatformProvider();
        provider.context = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        ConfigKey platform = new ConfigKey(provider);
        // With that string present, primary holds the platform name and secondary the version read
        // from the string.
        assertEquals("Unity", platform.primary);
        assertEquals("2022.3.1f1", platform.secondary);

        // No Unity string and no Flutter NOTICES asset in this build: no platform.
        provider.context = context;
        assertNull(new ConfigKey(provider).primary);
    }

    // ---- Crashlytics settings SuccessContinuation

    private crashlytics.SettingsController controller(File cache) {
        // Builds a settings controller with its fields set directly: a request with a fixed
        // instance id, a cache file, a parser, an empty settings holder and a pending settings
        // task.
        crashlytics.SettingsController controller = new crashlytics.SettingsController();
        crashlytics.SettingsRequest request = new crashlytics.SettingsRequest();
        request.instanceId = "install-7";
        crashlytics.CachedSettingsIo cacheIo = new crashlytics.CachedSettingsIo();
        cacheIo.settingsFile = cache;
        controller.settingsJsonParser = new crashlytics.SettingsJsonParser();
        controller.settingsRequest = request;
        controller.context = context;
        controller.cachedSettingsIo = cacheIo;
        controller.settings = new AtomicReference<>();
        controller.settingsTask = new AtomicReference<>(new tasks.TaskCompletionSource());
        return controller;
    }

    /** A network worker that runs each task at once, or answers every settings call with the given JSON. */
    private static crashlytics.CrashlyticsWorkers workers(JSONObject answer) {
        crashlytics.CrashlyticsWorkers workers = new crashlytics.CrashlyticsWorkers();
        workers.network = new crashlytics.CrashlyticsWorkers.Worker();
        workers.network.executor = new AbstractExecutorService() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Future<T> submit(Callable<T> task) {
                // Given an answer, every submitted callable is skipped and the future completes
                // with the JSON. Without one, the base submit wraps the task and hands it to
                // execute, which runs it on the calling thread.
                return answer != null ? CompletableFuture.completedFuture((T) answer) : super.submit(task);
            }

            public void execute(Runnable command) { command.run(); }
            public void shutdown() {}
            public List<Runnable> shutdownNow() { return new ArrayList<>(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        };
        return workers;
    }

    @Test
    public void settingsContinuationCachesAndAppliesFetchedSettings() throws Exception {
        File cache = new File(context.getFilesDir(), "settings.json");
        crashlytics.SettingsController controller = controller(cache);
        JSONObject fetched = new JSONObject("{\"settings_version\":3,\"expires_at\":1700000000000}");

        // Kind 2 builds the settings continuation. With fetched JSON, then(null) returns a task,
        // stores the parsed settings, writes them to the cache file and saves the request's
        // instance id in preferences.
        assertNotNull(new ConfigKey(workers(fetched), 2, controller).then(null));
        crashlytics.SettingsJsonParser.Settings settings =
                (crashlytics.SettingsJsonParser.Settings) ((AtomicReference<?>) controller.settings).get();
        assertEquals(1700000000000L, settings.expiresAtMillis);
        // The cache file holds the fetched JSON; it is read back here to check expires_at.
        assertEquals(1700000000000L, new JSONObject(new String(Files.readAllBytes(cache.toPath()))).getLong("expires_at"));
        assertEquals("install-7", context.getSharedPreferences("com.google.firebase.crashlytics", 0)
                .getString("existing_instance_identifier", null));
        // The settings task was completed with them.
        assertFalse(((tasks.TaskCompletionSource) ((AtomicReference<?>) controller.settingsTask).get()).trySetResult(null));

        // Without settings (the stand-in's settings call has none) nothing is cached or applied.
        crashlytics.SettingsController idle = controller(new File(context.getFilesDir(), "other.json"));
        // With workers(null) the submitted callable really runs and brings back no settings.
        assertNotNull(new ConfigKey(workers(null), 2, idle).then(null));
        // Nothing is cached or stored, and the settings task stays open, as the true result of
        // trySetResult shows.
        assertFalse(((crashlytics.CachedSettingsIo) idle.cachedSettingsIo).settingsFile.exists());
        assertNull(((AtomicReference<?>) idle.settings).get());
        assertTrue(((tasks.TaskCompletionSource) ((AtomicReference<?>) idle.settingsTask).get()).trySetResult(null));
    }
}
