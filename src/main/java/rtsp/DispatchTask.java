/*
 * Wraps one deferred call in a Runnable: an integer kind picks the branch, and three untyped slots
 * (owner, argument, extra) carry its receiver and inputs. run() copies the fields to locals, casts
 * each slot to the types its case expects, and makes the call, so a slot of the wrong type for its
 * kind fails with ClassCastException only when the task runs. Kinds 0 to 26 have their own case
 * and every other value falls to the default branch. Kind 20 goes through finishExecution. Several
 * cases complete a task completion source with either a result or the exception they caught, so a
 * failure is reported to the waiting side instead of escaping on the executing thread.
 */
package rtsp;

import J0.O_2;

import M3.z1;

import O6.a0_2;
import O6.c0_2;

import T7.Q_2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.f0_2;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import com.google.common.collect.ImmutableList;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import m0.S_2;

import m4.N_2;

/** Runs one of several deferred callbacks, chosen by {@code kind}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). It is fixed at construction and set last in the constructor's
     * argument list.
     */
    public final int kind;
    /**
     * Its type depends on kind. In most cases it is the object whose method or fields the branch
     * uses, and run() casts it without checking.
     */
    public final Object owner;
    /**
     * Per-kind input. For example, it is the session id string for kind 0 and the file path for
     * kind 21.
     */
    public final Object argument;
    /**
     * Per-kind second input. It may be the result holder, the exception or the reading period,
     * depending on kind.
     */
    public final Object extra;

    /**
     * Reads the future's result, defaulting to true, then under processor.k updates the
     * processor's bookkeeping for this work id and tells every registered listener the id and the
     * reschedule flag.
     */
    private final void finishExecution() {
        androidx.work.impl.Processor processor = (androidx.work.impl.Processor) this.owner;
        Future future = (q4.t_2) this.argument;
        i2.r_2 workerWrapper = (i2.r_2) this.extra;
        // The getClass() call is only a null check: a null owner throws NullPointerException here,
        // before the future is read.
        processor.getClass();
        boolean needsReschedule = true;
        try {
            // get() blocks the running thread until the future finishes. If it is interrupted or
            // the computation threw, needsReschedule stays true.
            needsReschedule = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Keep the default when the result cannot be read.
        }
        // Holding processor.k means other code that also locks it cannot run between the removal
        // check and the listener calls.
        synchronized (processor.k) {
            r2.j_2 workId = common.Preconditions.w(workerWrapper.x);
            String id = workId.a;
            // This is a reference comparison, so processor.b(id) runs only when processor.d(id)
            // returns this very wrapper object. A different wrapper filed under the same id is
            // left in place.
            if (processor.d(id) == workerWrapper) {
                processor.b(id);
            }
            h2.s_2.d().a(androidx.work.impl.Processor.l, androidx.work.impl.Processor.class.getSimpleName() + " " + id + " executed; reschedule = " + needsReschedule);
            // processor.j is cast to an ArrayList of listeners, and each one receives the same
            // workId and flag, in list order.
            for (i2.c_2 executionListener : (ArrayList<i2.c_2>) processor.j) {
                executionListener.c(workId, needsReschedule);
            }
        }
    }

    @Override
    public final void run() {
        // Fields are read once into locals. Each case then works only with these values.
        int i = this.kind;
        Object argument = this.argument;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (i) {
            // Stores the session id on the upload messenger. The transport's interleaved listener
            // is registered under the transport's local port only when it is non-null, and only
            // then is interleaving switched on. refresh() runs in both cases.
            case 0:
                UploadMessenger uploadMessenger = (UploadMessenger) ((SessionHolder) owner).session.uploadMessenger;
                uploadMessenger.sessionId = (String) argument;
                TransportSession transportSession = (TransportSession) extra;
                InterleavedChannel interleavedBinaryDataListener = transportSession.getInterleavedBinaryDataListener();
                AnalyticsMessenger analyticsMessenger = uploadMessenger.analytics;
                if (interleavedBinaryDataListener != null) {
                    ChannelMap channelMap = analyticsMessenger.registry.channelMap;
                    channelMap.entries.put(Integer.valueOf(transportSession.getLocalPort()), interleavedBinaryDataListener);
                    analyticsMessenger.interleavedEnabled = true;
                }
                analyticsMessenger.refresh();
                return;
            // Builds the app description from the app name, options, data collection flag and
            // plugin constants. A null name or null constants throws IllegalStateException inside
            // the try, and the catch turns that into a failed completion rather than a crash.
            case 1:
                H4.g_2 firebaseApp = (H4.g_2) argument;
                tasks.TaskCompletionSource completionSource = (tasks.TaskCompletionSource) extra;
                HashMap hashMap = G6.d_2.x;
                G6.d_2 registry = (G6.d_2) owner;
                registry.getClass();
                try {
                    firebaseApp.a();
                    String str = firebaseApp.b;
                    firebaseApp.a();
                    G6.k options = G6.d_2.a(firebaseApp.c);
                    Boolean isAutomaticDataCollectionEnabled = firebaseApp.k();
                    // tasks.Tasks.g is applied to the plugin-constants task, and its result is
                    // cast to a Map. Any exception it throws lands in the catch below.
                    Map constants = (Map) tasks.Tasks.g(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp));
                    G6.l_2 builder = new G6.l_2();
                    if (str == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }
                    builder.a = str;
                    builder.b = options;
                    builder.c = isAutomaticDataCollectionEnabled;
                    if (constants == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    builder.d = constants;
                    completionSource.b(builder);
                    return;
                } catch (Exception e) {
                    completionSource.a(e);
                    return;
                }
            // The returned map is empty unless the app's name equals "[DEFAULT]". Only that app
            // gets the isCrashlyticsCollectionEnabled entry. Exceptions complete the source as
            // failed.
            case 2:
                tasks.TaskCompletionSource completionSource2 = (tasks.TaskCompletionSource) argument;
                H4.g_2 firebaseApp2 = (H4.g_2) extra;
                H6.e_2 crashlyticsCore = (H6.e_2) owner;
                crashlyticsCore.getClass();
                try {
                    AbstractMap map = new D6.a_2(0);
                    firebaseApp2.a();
                    if (firebaseApp2.b.equals("[DEFAULT]")) {
                        map.put("isCrashlyticsCollectionEnabled", H6.e_2.a(crashlyticsCore, H4.g_2.e()));
                    }
                    completionSource2.b(map);
                    return;
                } catch (Exception e2) {
                    completionSource2.a(e2);
                    return;
                }
            // Forwards the pending write's stored index w and object x, together with extra, to
            // the O_2 receiver's k method.
            case 3:
                D.d_2 pendingWrite = (D.d_2) owner;
                int index = pendingWrite.w;
                ((O_2) argument).k(index, (J0.J_2) pendingWrite.x, (G0.g_2) extra);
                return;
            // Kinds 4 to 7 form two pairs. Kinds 4 and 5 use an a0_2 owner with a helper built
            // from 4, and kinds 6 and 7 use a c0_2 owner with a helper built from 5. In each pair,
            // g gets a client certificate request and n gets a resource request. The owner itself
            // is passed as the first argument.
            case 4:
                F2.a_2 helper = new F2.a_2(4);
                a0_2 webViewClientV1 = (a0_2) owner;
                webViewClientV1.a.g(webViewClientV1, (WebView) argument, (ClientCertRequest) extra, helper);
                return;
            case 5:
                F2.a_2 helper2 = new F2.a_2(4);
                a0_2 webViewClientV12 = (a0_2) owner;
                webViewClientV12.a.n(webViewClientV12, (WebView) argument, (WebResourceRequest) extra, helper2);
                return;
            case 6:
                F2.a_2 helper3 = new F2.a_2(5);
                c0_2 webViewClientV2 = (c0_2) owner;
                webViewClientV2.a.g(webViewClientV2, (WebView) argument, (ClientCertRequest) extra, helper3);
                return;
            case 7:
                F2.a_2 helper4 = new F2.a_2(5);
                c0_2 webViewClientV22 = (c0_2) owner;
                webViewClientV22.a.n(webViewClientV22, (WebView) argument, (WebResourceRequest) extra, helper4);
                return;
            // Records the argument as the engine's h0 before the event is queued. An event is then
            // created at the queue's current event time with code 1017 and variant 2. Kind 26 is
            // the same except that h0 is left alone, and it uses 1009 and 4.
            case 8:
                r2.e_2 wrapper = (r2.e_2) owner;
                wrapper.getClass();
                int ignored = media.Util.a;
                t0.E_2 engine = ((t0.B_2) wrapper.x).v;
                m0.o_2 format = engine.h0 = (m0.o_2) argument;
                u0.d_2 eventQueue = engine.M;
                u0.a_2 eventTime = eventQueue.E();
                eventQueue.F(eventTime, 1017, new u0.b_2(eventTime, format, (t0.g_2) extra, 2));
                return;
            // Writes a non-fatal event unless a crash handler exists and its e flag is set, in
            // which case the call does nothing. The thread recorded is the one running this task,
            // not necessarily the one where the throwable arose.
            case 9:
                S4.n_2 reporter = ((S4.t_2) owner).h;
                Thread thread = Thread.currentThread();
                reporter.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                S4.v_2 crashHandler = reporter.n;
                if (crashHandler == null || !crashHandler.e.get()) {
                    // Whole seconds by integer division: 12345 ms becomes 12.
                    long seconds = currentTimeMillis / 1000L;
                    String sessionId = reporter.e();
                    // With no open session the throwable is dropped after a warning, and nothing
                    // is persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        U4.c_2 metadata = new U4.c_2(sessionId, seconds, (Map) extra);
                        Y4.c_2 store = reporter.m;
                        store.getClass();
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // Level 2 is Log.VERBOSE, so the persisting message appears only when
                        // verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        store.k((Throwable) argument, thread, "error", metadata, false);
                    }
                }
                return;
            // When call.w.o() is true, the callback gets a failure carrying
            // IOException("Canceled") in place of the response in extra.
            case 10:
                T7.m_2 call = (T7.m_2) ((B3.a_2) owner).w;
                boolean isCanceled = call.w.o();
                T7.g_2 callback = (T7.g_2) argument;
                if (isCanceled) {
                    callback.h(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.e(call, (Q_2) extra);
                    return;
                }
            // Passes the throwable in extra straight to the callback's failure method, with no
            // cancel check.
            case 11:
                T7.m_2 call2 = (T7.m_2) ((B3.a_2) owner).w;
                ((T7.g_2) argument).h(call2, (Throwable) extra);
                return;
            // Looks up a font provider from the initializer's context. A missing provider throws
            // inside the try. Because the catch takes any Throwable, including Errors, the
            // listener is told of the failure and the executor is shut down.
            case 12:
                z1 initializer = (z1) owner;
                A3.h_2 listener = (A3.h_2) argument;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                initializer.getClass();
                try {
                    a0.f_2 findProvider = common.Preconditions.o((Context) initializer.v);
                    if (findProvider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    a0.o_2 loader = (a0.o_2) (a0.i_2) findProvider.b;
                    // The executor is stored under the loader's lock y before loading starts, so
                    // the loader already holds it when b runs.
                    synchronized (loader.y) {
                        loader.A = executor;
                    }
                    ((a0.i_2) findProvider.b).b(new a0.l_2(listener, executor));
                    return;
                } catch (Throwable th) {
                    listener.E(th);
                    executor.shutdown();
                    return;
                }
            // Passes both captured values with labels to e7.h_2.e. It then ends the view
            // transition for the argument view and only after that calls c on animationInfo.c.v
            // with animationInfo.
            case 13:
                ViewGroup viewGroup = (ViewGroup) owner;
                e7.h_2.e("$container", viewGroup);
                androidx.fragment.app.f_2 animationInfo = (androidx.fragment.app.f_2) extra;
                e7.h_2.e("this$0", animationInfo);
                viewGroup.endViewTransition((View) argument);
                ((f0_2) animationInfo.c.v).c(animationInfo);
                return;
            // Kinds 14 to 19 forward the three slots unchanged to static helpers, with the owner
            // first.
            case 14:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) owner, (Format) argument, (DecoderReuseEvaluation) extra);
                return;
            case 15:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) owner, (DrmSessionEventListener) argument, (Exception) extra);
                return;
            case 16:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) owner, (MediaSourceEventListener) argument, (MediaLoadData) extra);
                return;
            case 17:
                Util.e((q4.t_2) owner, (q4.z_2) argument, (q4.o_2) extra);
                return;
            case 18:
                Util.c((q4.z_2) owner, (Runnable) argument, extra);
                return;
            case 19:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) owner, (Format) argument, (DecoderReuseEvaluation) extra);
                return;
            case 20:
                finishExecution();
                return;
            case 21:
                // Opens the path for reading and creates a PdfRenderer on it, keeping both under
                // the descriptor's fd. Success and failure are both posted to the main looper, so
                // the result callback always runs on the main thread, whichever thread ran this
                // task.
                o6.e_2 pdfLoader = (o6.e_2) owner;
                String path = (String) argument;
                B6.p_2 result = (B6.p_2) extra;
                Handler handler = new Handler(Looper.getMainLooper());
                ParcelFileDescriptor descriptor = null;
                try {
                    y6.b_2 host = pdfLoader.w;
                    e7.h_2.b(host);
                    ContentResolver contentResolver = ((Activity) ((M4.t_2) host).b).getContentResolver();
                    Uri uri = Uri.parse(path);
                    e7.h_2.d("parse(...)", uri);
                    String scheme = uri.getScheme();
                    if (scheme == null || scheme.length() == 0) {
                        uri = Uri.fromFile(new File(path));
                        e7.h_2.b(uri);
                    }
                    // Mode "r" opens read-only. Failure to open throws, so descriptor is still
                    // null when the catch closes it.
                    descriptor = contentResolver.openFileDescriptor(uri, "r");
                    e7.h_2.b(descriptor);
                    int fd = descriptor.getFd();
                    // The descriptor and its renderer are both kept under the same fd, once the
                    // renderer has opened the file.
                    PdfRenderer renderer = new PdfRenderer(descriptor);
                    pdfLoader.x.put(Integer.valueOf(fd), descriptor);
                    pdfLoader.y.put(Integer.valueOf(fd), renderer);
                    handler.post(new o6.d_2((A6.m_2) result, fd, 1));
                    return;
                } catch (Exception e3) {
                    // A file that cannot be rendered is not kept, so its descriptor is closed here.
                    flags.RemoteFlag.closeQuietly(descriptor);
                    // The error result carries the caught exception, and no fd is stored.
                    handler.post(new o6.c_2((A6.m_2) result, e3, 2));
                    return;
                }
            // Passes false, the key state's b and a fields, and the key event's time to c. That
            // time uses the SystemClock.uptimeMillis time base, not wall-clock time.
            case 22:
                r6.r_2 keyHandler = (r6.r_2) owner;
                keyHandler.getClass();
                O7.d_2 keyState = (O7.d_2) argument;
                keyHandler.c(false, keyState.b, keyState.a, ((KeyEvent) extra).getEventTime());
                return;
            // Replaces the selector's track list with an immutable copy, so later changes to the
            // source list do not reach it. Guava's copyOf rejects null elements.
            case 23:
                t0.Q_2 tracker = (t0.Q_2) owner;
                tracker.getClass();
                TrackTimingList tracks = ((N_2) argument).i();
                u0.d_2 eventQueue2 = tracker.c;
                m0.O_2 session = eventQueue2.B;
                session.getClass();
                M4.t_2 selector = eventQueue2.y;
                selector.getClass();
                selector.c = ImmutableList.copyOf(tracks);
                // Only a non-empty list sets f to its first entry and g to the extra period. extra
                // is null-checked only in that branch.
                if (!tracks.isEmpty()) {
                    selector.f = (J0.J_2) tracks.get(0);
                    J0.J_2 readingPeriod = (J0.J_2) extra;
                    readingPeriod.getClass();
                    selector.g = readingPeriod;
                }
                // e is computed only while it is still null, so a value set on an earlier run is
                // kept.
                if (((J0.J_2) selector.e) == null) {
                    selector.e = M4.t_2.l(session, (ImmutableList) selector.c, (J0.J_2) selector.f, (S_2) selector.b);
                }
                // Always runs, even for an empty list, using the session's y() value.
                selector.v(((t0.E_2) session).y());
                return;
            // The pair's first value is cast to Integer and its second to the period type, then
            // both go to t with the exception.
            case 24:
                u0.d_2 eventQueue3 = ((t0.a0_2) ((r2.e_2) owner).x).h;
                Pair pair = (Pair) argument;
                eventQueue3.t((Integer) pair.first, (J0.J_2) pair.second, (Exception) extra);
                return;
            case 25:
                Intent intent = (Intent) argument;
                tasks.TaskCompletionSource completionSource3 = (tasks.TaskCompletionSource) extra;
                t5.g_2 receiver = (t5.g_2) owner;
                receiver.getClass();
                // The finally always completes the source with null, even when b throws. In that
                // case the exception still propagates out of run() after completion.
                try {
                    receiver.b(intent);
                    return;
                } finally {
                    completionSource3.b(null);
                }
            // Unlike kind 8, this does not store the format on the engine. The event uses code
            // 1009 and variant 4.
            case 26:
                r2.s_2 wrapper2 = (r2.s_2) owner;
                wrapper2.getClass();
                int ignored2 = media.Util.a;
                t0.E_2 engine2 = ((t0.B_2) wrapper2.w).v;
                engine2.getClass();
                u0.d_2 eventQueue4 = engine2.M;
                u0.a_2 eventTime2 = eventQueue4.E();
                eventQueue4.F(eventTime2, 1009, new u0.b_2(eventTime2, (m0.o_2) argument, (t0.g_2) extra, 4));
                return;
            // Reached by any kind outside 0 to 26, negative values included.
            default:
                y0.k task = (y0.k) owner;
                int index2 = task.a;
                J0.J_2 mediaPeriod = task.b;
                ((y0.l_2) argument).t(index2, mediaPeriod, (Exception) extra);
                return;
        }
    }

    /**
     * kind comes last here but is stored first. The slot order owner, argument, extra matches the
     * fields.
     */
    public DispatchTask(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }
}
