package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.N_2;

import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.w_2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channel.MethodInvocation;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // ---- kind 14: RecyclerView ViewBoundsCheck over a parent spanning 0..100

    @Test
    public void boundsCheckFindsVisibleChildren() {
        int[][] bounds = {{-20, 10}, {10, 50}, {60, 90}, {95, 130}};
        View[] children = new View[bounds.length];
        for (int i = 0; i < bounds.length; i++) {
            children[i] = new View(context);
            children[i].layout(bounds[i][0], 0, bounds[i][1], 10);
        }
        ConfigKey check = new ConfigKey(new N_2() {
            public View a(int index) { return children[index]; }
            public int b(View view) { return view.getRight(); }
            public int c(View view) { return view.getLeft(); }
            public int d() { return 100; }
            public int e() { return 0; }
        });
        int fullyVisible = 24579; // childStart >= parentStart, childEnd <= parentEnd
        int partlyVisible = 0x40 | 0x100; // childStart < parentEnd, childEnd > parentStart

        assertSame(children[1], check.findChildBetween(0, 4, fullyVisible, partlyVisible));
        // Without a preferred match the last acceptable child in walk order wins.
        assertSame(children[3], check.findChildBetween(0, 4, 0, partlyVisible));
        assertSame(children[0], check.findChildBetween(3, -1, 0, partlyVisible));
        assertNull(check.findChildBetween(2, 2, fullyVisible, partlyVisible));
        assertTrue(check.canFocusView(children[2]));
        assertFalse(check.canFocusView(children[3]));
    }

    // ---- kind 15: measurement expression evaluator

    private static p_2 call(Object code, Object... args) {
        p_2 expression = new p_2();
        expression.v = code instanceof w_2 ? String.valueOf(((w_2) code).v) : (String) code;
        expression.w = new ArrayList<>();
        for (Object arg : args) {
            expression.w.add(new o_2.Value(arg));
        }
        return expression;
    }

    @Test
    public void evaluatorDispatchesByOperationCode() {
        ConfigKey evaluator = new ConfigKey(15);
        t5.o_2 state = new t5.o_2();
        assertEquals(new o_2.Value(5.0), evaluator.evaluate(state, call(w_2.ADD, 2.0, 3.0)));
        assertEquals(new o_2.Value(true), evaluator.evaluate(state, call(w_2.LESS_THAN, 2.0, 3.0)));
        // Anything that is not a call is returned as it is.
        o_2 literal = new o_2.Value(7.0);
        assertSame(literal, evaluator.evaluate(state, literal));
        // An unknown code goes to the fallback handler, which supports nothing.
        assertEquals("Command not supported",
                assertThrows(IllegalArgumentException.class, () -> evaluator.evaluate(state, call("999"))).getMessage());
        // A registered operation that needs the interpreter's scope is found but not run.
        assertEquals("Command not implemented: " + w_2.WHILE.v,
                assertThrows(UnsupportedOperationException.class, () -> evaluator.evaluate(state, call(w_2.WHILE))).getMessage());
        assertThrows(NullPointerException.class, () -> evaluator.evaluate(null, call(w_2.ADD, 1.0, 1.0)));
    }

    // ---- kind 17: WorkManager stop-work

    @Test
    public void stopWorkStopsOnTheTaskThread() throws Exception {
        i2.f_2 processor = new i2.f_2();
        t5.o_2 taskExecutor = new t5.o_2();
        i2.k first = new i2.k("work-1");
        processor.startWork(first);
        processor.startWork(new i2.k("work-2"));

        new ConfigKey(processor, taskExecutor).stopWork(first, 3);
        CountDownLatch drained = new CountDownLatch(1);
        taskExecutor.i(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertFalse(processor.isEnqueued("work-1"));
        assertTrue(processor.isEnqueued("work-2"));
    }

    // ---- kind 18: share_plus method handler

    private static final class Reply implements bridge.ReplyResult {
        final List<Object> answers = new ArrayList<>();

        public void success(Object result) { answers.add(result); }
        public void error(String code, String message, Object details) { answers.add(code + ": " + message); }
        public void notImplemented() { answers.add("notImplemented"); }
    }

    private static MethodInvocation invocation(String method, Object... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new MethodInvocation(method, arguments);
    }

    @Test
    public void shareAnswersWithTheChosenApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        l6.b_2 manager = new l6.b_2();
        ConfigKey handler = new ConfigKey(new I.d_2(activity, activity, manager), manager);
        Reply reply = new Reply();

        handler.onMethodCall(invocation("share", "text", "hello", "subject", "greeting"), reply);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("greeting", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(reply.answers.isEmpty());

        new SharePlusPendingIntent().onReceive(activity, new Intent()
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.mail", "com.mail.Compose")));
        assertTrue(manager.onActivityResult(l6.b_2.ACTIVITY_CODE, Activity.RESULT_OK, null));
        assertEquals(Arrays.asList("com.mail/com.mail.Compose"), reply.answers);
        // A second result finds no pending callback and answers nobody.
        manager.onActivityResult(l6.b_2.ACTIVITY_CODE, Activity.RESULT_OK, null);
        assertEquals(1, reply.answers.size());

        File photo = new File(context.getFilesDir(), "photo.png");
        Files.write(photo.toPath(), new byte[] {1, 2});
        handler.onMethodCall(invocation("shareFiles", "paths", Arrays.asList(photo.getPath()),
                "mimeTypes", Arrays.asList("image/png")), reply);
        shared = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("image/png", shared.getType());
        assertEquals("content://" + context.getPackageName() + ".flutter.share_provider/share_plus/photo.png",
                String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class)));
    }

    @Test
    public void shareErrorPaths() {
        l6.b_2 manager = new l6.b_2();
        // Without an activity the share starts as a new task, and the caller is answered at once.
        ConfigKey handler = new ConfigKey(new I.d_2(context, null, manager), manager);
        Reply first = new Reply();
        handler.onMethodCall(invocation("shareUri", "uri", "https://example.test/a"), first);
        assertEquals(Arrays.asList("dev.fluttercommunity.plus/share/unavailable"), first.answers);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new ConfigKey(new I.d_2(activity, activity, manager), manager);
        Reply parked = new Reply();
        handler.onMethodCall(invocation("share", "text", "one"), parked);
        // A new share while one is pending answers the pending one as unavailable.
        Reply failed = new Reply();
        handler.onMethodCall(invocation("shareFiles", "text", "no paths"), failed);
        assertEquals(Arrays.asList("dev.fluttercommunity.plus/share/unavailable"), parked.answers);
        assertEquals(1, failed.answers.size());
        assertTrue(((String) failed.answers.get(0)).startsWith("Share failed: "));
        assertNull(manager.v);

        Reply unknown = new Reply();
        handler.onMethodCall(invocation("shareXFiles"), unknown);
        assertEquals(Arrays.asList("notImplemented"), unknown.answers);
        assertThrows(IllegalArgumentException.class, () -> new ConfigKey(null, manager).onMethodCall(new MethodInvocation("share", "text"), new Reply()));
    }

    // ---- kind 9: Crashlytics development platform

    @Test
    public void developmentPlatformIsUnityWhenItsVersionStringExists() {
        Resources base = context.getResources();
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
        s_2 provider = new s_2();
        provider.v = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        ConfigKey platform = new ConfigKey(provider);
        assertEquals("Unity", platform.primary);
        assertEquals("2022.3.1f1", platform.secondary);

        // No Unity string and no Flutter NOTICES asset in this build: no platform.
        provider.v = context;
        assertNull(new ConfigKey(provider).primary);
    }

    // ---- Crashlytics settings SuccessContinuation

    private M5.a_2 controller(File cache) {
        M5.a_2 controller = new M5.a_2();
        a5.d_2 request = new a5.d_2();
        request.f = "install-7";
        T2.a_2 cacheIo = new T2.a_2();
        cacheIo.a = cache;
        controller.v = new Q3.a_2();
        controller.w = request;
        controller.x = context;
        controller.z = cacheIo;
        controller.C = new AtomicReference<>();
        controller.D = new AtomicReference<>(new Q3.k());
        return controller;
    }

    @Test
    public void settingsContinuationCachesAndAppliesFetchedSettings() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"settings_version\":3,\"expires_at\":1700000000000}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ExecutorService network = Executors.newSingleThreadExecutor();
        try {
            T4.c_2 workers = new T4.c_2();
            workers.c = new T4.c_2.Worker();
            workers.c.v = network;
            File cache = new File(context.getFilesDir(), "settings.json");
            M5.a_2 controller = controller(cache);
            controller.A = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";

            Q3.r_2 task = new ConfigKey(workers, 2, controller).l(null);
            assertTrue(task.isComplete());
            assertNull(task.getResult());
            assertEquals(Arrays.asList("instance=install-7"), queries);
            Q3.a_2.Settings settings = (Q3.a_2.Settings) ((AtomicReference<?>) controller.C).get();
            assertEquals(1700000000000L, settings.c);
            assertEquals(1700000000000L, new JSONObject(new String(Files.readAllBytes(cache.toPath()))).getLong("expires_at"));
            assertEquals("install-7", context.getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", null));
            assertSame(settings, ((Q3.k) ((AtomicReference<?>) controller.D).get()).getTask().getResult());

            // Without settings (no settings call here) nothing is cached or applied.
            M5.a_2 idle = controller(new File(context.getFilesDir(), "other.json"));
            assertTrue(new ConfigKey(workers, 2, idle).l(null).isComplete());
            assertFalse(((T2.a_2) idle.z).a.exists());
            assertNull(((AtomicReference<?>) idle.C).get());
            assertFalse(((Q3.k) ((AtomicReference<?>) idle.D).get()).getTask().isComplete());
        } finally {
            network.shutdown();
            server.stop(0);
        }
    }
}
