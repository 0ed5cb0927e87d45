/*
 * Runs one of many unrelated deferred jobs, chosen by an integer kind, against a single target
 * object given at construction. run() switches on kind and casts target to the type that branch
 * expects, so a kind paired with the wrong target fails with ClassCastException only when it runs.
 * The branches drain a task queue, fan out database table invalidations, handle measurement
 * backgrounding and upload setup, and release timed-out wake locks. Others drive auto-scrolling
 * and playback polling, rebuild panel menus, time out an RPC, look up an advertising id and purge
 * uploaded records. Some branches post this same instance again, so it must stay usable across
 * repeated runs.
 */
package app.dispatch;

import query.SimpleQuery;

import room.InvalidationObserver;
import room.InvalidationTracker;

import timer.ActivityTimer;

import views.ViewSupport;

import measurement.AppInfo;
import measurement.BackgroundTask;
import measurement.ClientTask;
import measurement.ControllerHooks;
import measurement.DataSource;
import measurement.DelayedTask;
import measurement.Flag;
import measurement.Flags;
import measurement.LongPreference;
import measurement.MeasurementConfig;
import measurement.MeasurementConnection;
import measurement.MeasurementHub;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementUtils;
import measurement.RegistrarTask;
import measurement.ScheduledJob;
import measurement.ServiceClient;
import measurement.ServiceTask;
import measurement.SessionTracker;
import measurement.TriggerRegistrar;
import measurement.UploadCleaner;
import measurement.UploadController;
import measurement.UploadMonitor;
import measurement.UploadPlanner;
import measurement.UploadRunner;
import measurement.UploadState;
import measurement.UploadStore;
import measurement.WorkerScheduler;

import loader.ReleasableLoader;

import tasks.ConnectionRef;
import tasks.ListenerEntry;
import tasks.TaskCompletion;
import tasks.TaskListener;

import sets.EmptyIdSet;

import builders.SetBuilder;

import resources.Closeables;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

import collections.SafeIterator;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.T_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.A_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import app.profile.TaggedHolder;

import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.measurement.DIContainerProvider;

import kotlin.jvm.internal.Intrinsics;

import work.WorkLog;
import work.WorkResult;

import scheduling.WorkTaskService;

import bar.ToolbarPanel;

import menu.PanelMenu;

import guard.Guard;

import service.ConnectionCallback;

import media.Player;

import controls.PlayerControls;

import scroll.AutoScroller;
import scroll.ScrollAnimator;

import drag.DragHelper;

import drawable.ToggleDrawable;

import refs.HubRef;

import wakelock.WakeLockWrapper;

import api.ApiConnection;

import client.ApiClient;

import result.ConnectionStatus;

import adid.AdIdClient;
import adid.AdIdInfo;

import setup.SetupContext;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

/**
 * Holds only the final kind and target, so each run repeats the same job against the same object;
 * that is what lets the scroller, the progress poller and the worker loop re-post this instance.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 28 each select a job, and any other value, negative ones
     * included, reaches the default branch.
     */
    public final int kind;
    /**
     * Object the selected job acts on; its required type depends on kind, and run() casts it
     * without an instanceof check.
     */
    public final Object target;

    /**
     * General constructor; neither argument is checked, so a mismatched kind and target surface
     * only when run() casts.
     */
    public TaskRunnable(int taskKind, Object taskTarget) {
        kind = taskKind;
        target = taskTarget;
    }

    /**
     * Reads which tables were marked invalidated and hands that set to every registered observer.
     * It skips all work when the tracker is not initialized, when no refresh is pending, or when a
     * transaction is already open.
     */
    private final void notifyInvalidatedTables() {
        // Holding the read side of the database's close lock keeps a close from running while the
        // modification log is read; the finally releases it before any observer is called, so
        // observers run without it.
        Lock lock = ((InvalidationTracker) this.target).database.closeLock.readLock();
        Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
        lock.lock();
        Set invalidatedIds;
        collected: {
            try {
                // An uninitialized tracker means there is nothing to read yet, so the method
                // returns with the lock released by the finally.
                if (!((InvalidationTracker) this.target).ensureInitialized()) {
                    return;
                }
                // Atomically consumes the pending-refresh flag: among concurrent runs only the one
                // that flips it from true to false continues, and a run with no refresh pending
                // does nothing.
                if (!((InvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false)) {
                    return;
                }
                // Collects only when no transaction is open on the writable database; with one
                // open, control falls through the finally and returns at the end of the block
                // without reading or notifying.
                if (!((InvalidationTracker) this.target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                    SqlDatabase writableDatabase = ((InvalidationTracker) this.target).database.getOpenHelper().getWritableDatabase();
                    // The log read and the cleanup update in collectInvalidatedTableIds share one
                    // transaction; if collection throws before setTransactionSuccessful,
                    // endTransaction in the finally ends it without marking it successful.
                    writableDatabase.beginTransaction();
                    try {
                        invalidatedIds = collectInvalidatedTableIds();
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                    break collected;
                }
            } catch (IllegalStateException exception) {
                // A closed or failing database is logged and treated as nothing invalidated; the
                // empty set then skips notification below.
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
                invalidatedIds = EmptyIdSet.INSTANCE;
                break collected;
            } catch (SQLiteException exception) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
                invalidatedIds = EmptyIdSet.INSTANCE;
                break collected;
            } finally {
                lock.unlock();
                ((InvalidationTracker) this.target).getClass();
            }
            return;
        }
        // Observers are called only for a non-empty set; iteration holds the observer map's
        // monitor, and each observer receives the same set object.
        if (!invalidatedIds.isEmpty()) {
            InvalidationTracker tracker = (InvalidationTracker) this.target;
            synchronized (tracker.observerMap) {
                Iterator iterator = tracker.observerMap.iterator();
                while (true) {
                    SafeIterator entries = (SafeIterator) iterator;
                    if (!entries.hasNext()) {
                        return;
                    }
                    ((InvalidationObserver) ((Map.Entry) entries.next()).getValue()).onInvalidated(invalidatedIds);
                }
            }
        }
    }

    /**
     * Runs when a wake-lock timeout fires and force-releases the lock if it is still held. All
     * checks and releases happen under the wrapper's lock object, so they do not interleave with
     * other code synchronizing on that object.
     */
    private final void releaseTimedOutWakeLock() {
        WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
        Object lock;
        lock = wakeLock.lock;
        synchronized (lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                // When one release still leaves the lock held, heldCount is forced to 1 and
                // releaseRemaining is called, so the timeout path does not stop after a single
                // release.
                wakeLock.release();
                if (wakeLock.isHeld()) {
                    wakeLock.heldCount = 1;
                    wakeLock.releaseRemaining();
                }
            }
        }
    }

    /**
     * Under the entry's lock, calls dispatch on the stored listener; a null listener makes this a
     * no-op. Both the read of the field and the call happen inside the lock.
     */
    private final void clearPendingCallback() {
        synchronized (((ListenerEntry) target).lock) {
            TaskListener listener = (TaskListener) ((ListenerEntry) target).listener;
            if (listener != null) {
                listener.dispatch();
            }
        }
    }

    /**
     * Swaps field f for A_2.k while holding a, then passes the old value to d after leaving the
     * synchronized block, so d runs without a held.
     */
    private final void deliverPendingCallback() {
        Object pending;
        synchronized (((A_2) target).a) {
            pending = ((A_2) target).f;
            ((A_2) target).f = A_2.k;
        }
        ((A_2) target).d(pending);
    }

    /**
     * Reads column 0 of every room_table_modification_log row with invalidated = 1 into a set,
     * then runs the tracker's cleanup statement if any ids were found. It is called inside the
     * transaction opened by notifyInvalidatedTables, so read and update commit together. Example:
     * rows 2 and 5 marked give a set of 2 and 5 and one executeUpdateDelete; no marked rows give
     * an empty set and no update.
     */
    public SetBuilder collectInvalidatedTableIds() {
        InvalidationTracker tracker = (InvalidationTracker) this.target;
        SetBuilder ids = new SetBuilder();
        Cursor cursor = tracker.database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable failure) {
            try {
                throw failure;
            } finally {
                Closeables.closeFinally(cursor, failure);
            }
        }
        Closeables.closeFinally(cursor, null);
        // The ids are passed through DIContainerProvider.a, and the set it returns is what the
        // emptiness check and the caller use.
        SetBuilder built = DIContainerProvider.a(ids);
        if (!built.backing.isEmpty()) {
            // A missing cleanup statement is only an error when there are ids to clear; with an
            // empty set the statement is not touched.
            if (((InvalidationTracker) this.target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            SqlStatement statement = ((InvalidationTracker) this.target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            statement.executeUpdateDelete();
        }
        return built;
    }

    @Override
    public final void run() {
        // Every branch runs inside this try so that any throwable, including the one rethrown at
        // the end of kind 26, leaves run() through rethrowUnchecked without being declared.
        try {
            // Default batch-upload latency in milliseconds for kind 5, kept when the package
            // matches the configured target package.
            long uploadLatency = 1000L;
            switch (kind) {
                // Worker loop: fetches tasks one at a time under the runner's monitor and runs
                // each outside it, ending when awaitNextTask returns null.
                case 0:
                    while (true) {
                        TaskRunner runner;
                        TaskRunner lockedRunner = runner = (TaskRunner) this.target;
                        Task task;
                        synchronized (runner) {
                            task = lockedRunner.awaitNextTask();
                        }
                        if (task == null) {
                            return;
                        }
                        TaskQueue queue = task.queue;
                        Intrinsics.checkNotNull(queue);
                        TaskRunner taskRunner = (TaskRunner) this.target;
                        // Timing is taken only when the logger accepts FINE; otherwise nanoTime
                        // stays -1 and no starting, finished or failed message is written.
                        boolean loggable = TaskRunner.logger.isLoggable(Level.FINE);
                        long nanoTime;
                        if (loggable) {
                            queue.runner.backend.getClass();
                            nanoTime = System.nanoTime();
                            android.support.v4.media.session.f_2.c(task, queue, "starting");
                        } else {
                            nanoTime = -1L;
                        }
                        try {
                            TaskRunner.runTask(taskRunner, task);
                        } catch (Throwable failure) {
                            try {
                                // Hand the loop to a fresh thread before the failure propagates.
                                TaggedHolder backend = taskRunner.backend;
                                backend.getClass();
                                ((ThreadPoolExecutor) backend.value).execute(this);
                                throw failure;
                            } finally {
                                if (loggable) {
                                    queue.runner.backend.getClass();
                                    android.support.v4.media.session.f_2.c(task, queue,
                                            "failed a run in "
                                            .concat(android.support.v4.media.session.f_2.m(System.nanoTime() - nanoTime)));
                                }
                            }
                        }
                        // The finished message passes the elapsed nanoseconds to f_2.m; for
                        // example a start at 1,000,000 ns and an end at 4,000,000 ns pass
                        // 3,000,000.
                        if (loggable) {
                            queue.runner.backend.getClass();
                            android.support.v4.media.session.f_2.c(task, queue,
                                    "finished run in "
                                    .concat(android.support.v4.media.session.f_2.m(System.nanoTime() - nanoTime)));
                        }
                    }
                // Table invalidation fan-out for the tracker held in target.
                case 1:
                    notifyInvalidatedTables();
                    return;
                // Starts uploads on the runner's controller; the UploadRunner constructor below
                // builds this kind.
                case 2:
                    ((UploadRunner) this.target).controller.startUploads();
                    return;
                // Reports the measurement service component as disconnected to the connection's
                // client, building the ComponentName from the hub's context and a fixed service
                // class name.
                case 3:
                    {
                        ServiceClient client = ((MeasurementConnection) this.target).client;
                        Context context = ((MeasurementHub) client.hub).context;
                        client.onDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                        return;
                    }
                // After checking the hub's scheduler is initialized, posts a ClientTask with kind
                // 0 for the connection's client onto it, so that work runs on the scheduler, not
                // on this thread.
                case 4:
                    {
                        ServiceClient client = ((MeasurementConnection) ((ConnectionCallback) this.target).connection).client;
                        WorkerScheduler scheduler = ((MeasurementHub) client.hub).scheduler;
                        MeasurementHub.requireInitialized(scheduler);
                        scheduler.post(new ClientTask(client, 0));
                        return;
                    }
                // Handles the app going to the background. It records the state in prefs and on
                // the tracker and stops the session timer unless that is disabled. It then sends
                // app info to the service and may schedule a batch upload. Each component is
                // checked before use, and the tracker, registrar and client each verify they run
                // on the worker thread.
                case 5:
                    {
                        BackgroundTask task = (BackgroundTask) this.target;
                        SessionTracker tracker = (SessionTracker) task.session.tracker;
                        tracker.checkOnWorkerThread();
                        MeasurementHub hub = (MeasurementHub) tracker.hub;
                        MeasurementLog log = hub.log;
                        MeasurementHub.requireInitialized(log);
                        log.infoChannel.log("Application going to the background");
                        MeasurementPrefs prefs = hub.prefs;
                        MeasurementHub.requireComponent(prefs);
                        // The background flag is written both to persistent prefs and to the
                        // in-memory tracker.
                        prefs.inBackground.set(true);
                        tracker.checkOnWorkerThread();
                        tracker.inBackground = true;
                        MeasurementConfig config = hub.config;
                        // With the session timer enabled, the elapsed time at backgrounding is
                        // recorded and the timer's pending delayed task is cancelled.
                        if (!config.isSessionTimerDisabled()) {
                            long elapsedMillis = task.elapsedMillis;
                            ActivityTimer timer = tracker.timer;
                            timer.record(elapsedMillis, false, false);
                            ((DelayedTask) timer.pendingTask).cancel();
                        }
                        MeasurementLog backgroundLog = hub.log;
                        MeasurementHub.requireInitialized(backgroundLog);
                        Long timestampMillis = task.timestampMillis;
                        backgroundLog.verboseChannel.logWithArg("Application backgrounded at: timestamp_millis", timestampMillis);
                        TriggerRegistrar registrar = hub.triggerRegistrar;
                        MeasurementHub.requireService(registrar);
                        registrar.checkOnWorkerThread();
                        registrar.checkInitialized();
                        MeasurementHub registrarHub = (MeasurementHub) registrar.hub;
                        ServiceClient client = registrarHub.serviceClient();
                        client.checkOnWorkerThread();
                        client.checkInitialized();
                        sendAppInfo: {
                            // Older remote services do not receive the app info.
                            if (client.isRemoteService()) {
                                MeasurementUtils utils = ((MeasurementHub) client.hub).utils;
                                MeasurementHub.requireComponent(utils);
                                // A remote service reporting a version below 242600 skips the
                                // send; a local service, or a remote one at or above that value,
                                // gets the app info.
                                if (utils.getServiceVersion() < 242600) {
                                    break sendAppInfo;
                                }
                            }
                            ServiceClient appInfoClient = registrarHub.serviceClient();
                            appInfoClient.checkOnWorkerThread();
                            appInfoClient.checkInitialized();
                            // App info is built with true and passed to runOrQueue wrapped in a
                            // ServiceTask with kind 2.
                            AppInfo appInfo = appInfoClient.buildAppInfo(true);
                            appInfoClient.runOrQueue(new ServiceTask(appInfoClient, appInfo, 2));
                        }
                        // Batch upload is scheduled only with its flag on. Latency stays 1000 ms
                        // when the package name matches the configured target package; otherwise
                        // it comes from the per-package latency flag, for example 5000 if that
                        // flag is 5000.
                        if (config.isFlagEnabled(null, Flags.batchUploadFlag)) {
                            MeasurementUtils utils = hub.utils;
                            MeasurementHub.requireComponent(utils);
                            Context context = hub.context;
                            if (!utils.matchesPackage(context.getPackageName(), config.targetPackage)) {
                                uploadLatency = config.getLong(context.getPackageName(), Flags.uploadLatencyFlag);
                            }
                            MeasurementHub.requireInitialized(backgroundLog);
                            Long latency = uploadLatency;
                            backgroundLog.debugChannel.logWithArg("[sgtm] Scheduling batch upload with minimum latency in millis", latency);
                            MeasurementHub.requireNonNull(hub.uploadScheduler);
                            hub.uploadScheduler.schedule(uploadLatency);
                        }
                        return;
                    }
                // Builds the upload controller's components in a fixed order, then runs startup
                // maintenance and starts uploads. Each component is created, initialized and
                // stored before the next, and the config receives its data source before
                // UploadState is built.
                case 6:
                    {
                        UploadController controller = (UploadController) this.target;
                        controller.worker().checkOnWorkerThread();
                        controller.hooks = new ControllerHooks(controller);
                        UploadStore store = new UploadStore(controller);
                        store.initialize();
                        controller.store = store;
                        MeasurementConfig config = controller.config();
                        DataSource source = controller.source;
                        Guard.checkNotNull(source);
                        config.source = source;
                        UploadState state = new UploadState(controller);
                        state.initialize();
                        controller.state = state;
                        UploadCleaner cleaner = new UploadCleaner(controller);
                        cleaner.initialize();
                        controller.cleaner = cleaner;
                        UploadMonitor monitor = new UploadMonitor(controller, 1);
                        monitor.initialize();
                        controller.monitor = monitor;
                        UploadPlanner planner = new UploadPlanner(controller);
                        planner.initialize();
                        controller.planner = planner;
                        controller.runner = new UploadRunner(controller);
                        // A count mismatch is logged as an error but does not stop startup;
                        // initialized is still set to true afterwards.
                        if (controller.initializedCount != controller.expectedCount) {
                            MeasurementLog log = controller.log();
                            Integer initialized = controller.initializedCount;
                            Integer expected = controller.expectedCount;
                            log.errorChannel.logWithArgs(initialized, expected, "Not all upload components initialized");
                        }
                        controller.initialized.set(true);
                        controller.log().debugChannel.log("UploadController is now fully initialized");
                        controller.worker().checkOnWorkerThread();
                        UploadStore openStore = controller.store;
                        UploadController.requireInitialized(openStore);
                        // The store is pruned before the stale trigger-uri cleanup and before any
                        // upload starts.
                        openStore.prune();
                        UploadStore triggerStore = controller.store;
                        UploadController.requireInitialized(triggerStore);
                        triggerStore.checkOnWorkerThread();
                        triggerStore.checkInitialized();
                        // Stale trigger uris are removed only when the store has a database and
                        // the max-age flag is non-zero; zero turns this cleanup off.
                        if (triggerStore.hasDatabase()) {
                            Flag maxAge = Flags.triggerUriMaxAgeFlag;
                            if (((Long) maxAge.get(null)).longValue() != 0L) {
                                SQLiteDatabase database = triggerStore.getDatabase();
                                MeasurementHub hub = (MeasurementHub) triggerStore.hub;
                                hub.clock.getClass();
                                // Deletes rows whose timestamp differs from now by more than the
                                // max age in either direction. Example: now 10000 and max age 3000
                                // remove rows at 6000 (difference 4000) and 13500 (difference
                                // 3500) but keep 8000 (difference 2000).
                                int delete = database.delete("trigger_uris",
                                        "abs(timestamp_millis - ?) > cast(? as integer)",
                                        new String[]{String.valueOf(System.currentTimeMillis()),
                                        String.valueOf(maxAge.get(null))});
                                if (delete > 0) {
                                    MeasurementLog log = hub.log;
                                    MeasurementHub.requireInitialized(log);
                                    Integer rowsDeleted = delete;
                                    log.debugChannel.logWithArg("Deleted stale trigger uris. rowsDeleted", rowsDeleted);
                                }
                            }
                        }
                        // First run time is written only while it is still 0, so later startups
                        // keep the first value recorded.
                        if (controller.state.firstRunTime.get() == 0L) {
                            LongPreference firstRunTime = controller.state.firstRunTime;
                            controller.clock().getClass();
                            firstRunTime.set(System.currentTimeMillis());
                        }
                        // Uploads start only after every component exists and maintenance has run.
                        controller.startUploads();
                        return;
                    }
                // Schedules the hub's upload scheduler with the delay read from the upload-delay
                // flag.
                case 7:
                    {
                        MeasurementHub hub = (MeasurementHub) ((HubRef) this.target).hub;
                        MeasurementHub.requireNonNull(hub.uploadScheduler);
                        hub.uploadScheduler.schedule((Long) Flags.uploadDelayFlag.get(null));
                        return;
                    }
                // Trigger registration proceeds only when eligibility is exactly 1; any other
                // value logs a warning and does nothing else.
                case 8:
                    {
                        MeasurementHub hub = (MeasurementHub) this.target;
                        MeasurementUtils utils = hub.utils;
                        MeasurementHub.requireComponent(utils);
                        utils.checkOnWorkerThread();
                        if (utils.getTriggerEligibility() == 1L) {
                            TriggerRegistrar registrar = hub.triggerRegistrar;
                            MeasurementHub.requireService(registrar);
                            registrar.checkOnWorkerThread();
                            // Any pending registrar job is cancelled first; a new RegistrarTask
                            // with kind 3 then runs on a newly created thread rather than the
                            // worker.
                            ScheduledJob pendingJob = registrar.pendingJob;
                            if (pendingJob != null) {
                                pendingJob.cancel();
                            }
                            MeasurementHub.requireService(registrar);
                            RegistrarTask registrarTask = new RegistrarTask(registrar, 3);
                            new Thread(registrarTask).start();
                        } else {
                            MeasurementLog log = hub.log;
                            MeasurementHub.requireInitialized(log);
                            log.warnChannel.log("registerTrigger called but app not eligible");
                        }
                        return;
                    }
                // Notifies the loader that it has been released.
                case 9:
                    ((ReleasableLoader) this.target).onLoaderReleased();
                    return;
                // Wake-lock timeout handling; see releaseTimedOutWakeLock.
                case 10:
                    releaseTimedOutWakeLock();
                    return;
                // One auto-scroll frame. While animating, it resets the animator if asked and
                // stops once the ramp-down has ended or shouldAnimate is false. Otherwise it
                // delivers any pending cancel touch, scrolls the list and posts itself for the
                // next frame.
                case 11:
                    {
                        AutoScroller scroller = (AutoScroller) this.target;
                        if (scroller.animating) {
                            boolean needsReset = scroller.needsReset;
                            ScrollAnimator animator = scroller.animator;
                            // A reset restarts timing from now, sets stopTime to -1 so no
                            // ramp-down is under way, and sets stopValue to 0.5.
                            if (needsReset) {
                                scroller.needsReset = false;
                                animator.getClass();
                                long startTime = animator.startTime = AnimationUtils.currentAnimationTimeMillis();
                                animator.stopTime = -1L;
                                animator.lastSampleTime = startTime;
                                animator.stopValue = 0.5F;
                            }
                            // Stops once a stop time is set and now is past it plus
                            // rampDownDuration, or when shouldAnimate is false; clearing animating
                            // ends the repost chain since this branch posts nothing.
                            if (animator.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > animator.stopTime + animator.rampDownDuration || !scroller.shouldAnimate()) {
                                scroller.animating = false;
                            } else {
                                boolean needsCancel = scroller.needsCancel;
                                View view = scroller.view;
                                // A pending cancel is delivered once as an ACTION_CANCEL event
                                // (action 3) stamped with the current uptime, then the event is
                                // recycled.
                                if (needsCancel) {
                                    scroller.needsCancel = false;
                                    long uptimeMillis;
                                    long eventTime = uptimeMillis = SystemClock.uptimeMillis();
                                    MotionEvent event = MotionEvent.obtain(uptimeMillis, eventTime, 3, 0.0F, 0.0F, 0);
                                    view.onTouchEvent(event);
                                    event.recycle();
                                }
                                // A lastSampleTime of 0 means the animator was never started; the
                                // reset branch above sets it to the current time.
                                if (animator.lastSampleTime == 0L) {
                                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                                }
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float value = animator.computeValue(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - animator.lastSampleTime;
                                animator.lastSampleTime = currentAnimationTimeMillis;
                                // Distance is elapsed ms times (4v - 4v squared) times deltaY;
                                // that factor is 0 at v = 0 and v = 1 and peaks at 1 for v = 0.5.
                                // Example: v = 0.5, 16 ms elapsed and deltaY 2 give 32; the int
                                // cast truncates toward zero.
                                int scrollBy = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * animator.deltaY);
                                scroller.listView.scrollListBy(scrollBy);
                                WeakHashMap animatorMap = ViewSupport.animatorMap;
                                // Posting this instance again runs the next frame on the view's
                                // next animation tick.
                                view.postOnAnimation(this);
                            }
                        }
                        return;
                    }
                case 12:
                    // Listener dispatch under the entry's lock; see clearPendingCallback.
                    clearPendingCallback();
                    return;
                case 13:
                    ((DragHelper) this.target).setDragState(0);
                    return;
                case 14:
                    {
                        ViewPager pager = (ViewPager) this.target;
                        // The scroll state is reset to 0 before p is called.
                        pager.setScrollState(0);
                        pager.p();
                        return;
                    }
                case 15:
                    {
                        q_2 dialogFragment = (q_2) this.target;
                        dialogFragment.v0.onDismiss(dialogFragment.D0);
                        return;
                    }
                case 16:
                    {
                        v_2 fragment = (v_2) this.target;
                        if (fragment.g0 != null) {
                            fragment.c().getClass();
                        }
                        return;
                    }
                case 17:
                    {
                        ((T_2) this.target).A(true);
                        return;
                    }
                case 18:
                    // Pending value handoff; see deliverPendingCallback.
                    deliverPendingCallback();
                    return;
                case 19:
                    {
                        // Progress poller: refreshes the controls when the current item changed,
                        // then posts itself again at a rate set by playback state. State 2 repeats
                        // after 200 ms, and state 3 after 500 ms while playing or 1000 ms when
                        // not. Any other state, or a null player, ends polling.
                        PlayerControls controls = (PlayerControls) this.target;
                        Player player = controls.player;
                        if (player != null) {
                            // The player's current item is compared by reference with shownItem.
                            if (player.currentItem() != controls.shownItem) {
                                controls.refresh();
                            }
                            int playbackState = controls.player.playbackState();
                            Handler handler = controls.progressHandler;
                            long delay;
                            if (playbackState != 2) {
                                if (playbackState != 3) {
                                    return;
                                }
                                if (!controls.player.isPlaying()) {
                                    handler.postDelayed(this, 1000L);
                                    return;
                                }
                                delay = 500L;
                            } else {
                                delay = 200L;
                            }
                            handler.postDelayed(this, delay);
                        }
                        return;
                    }
                case 20:
                    {
                        // Runs the worker's f on this thread and passes its result to z.j, or any
                        // throwable it raises to z.k.
                        Worker worker = (Worker) this.target;
                        try {
                            WorkResult result = worker.f();
                            worker.z.j(result);
                        } catch (Throwable failure) {
                            worker.z.k(failure);
                        }
                        return;
                    }
                case 21:
                    {
                        // Rebuilds the panel menu. Change dispatch is paused while the menu is
                        // cleared and refilled through the window callback, and the finally
                        // resumes it even when a callback throws.
                        ToolbarPanel panel = (ToolbarPanel) this.target;
                        Window.Callback callback = panel.windowCallback;
                        Menu menu = panel.getPanelMenu();
                        PanelMenu panelMenu;
                        // Only a PanelMenu can pause change dispatch; any other Menu is rebuilt
                        // without pausing.
                        if (menu instanceof PanelMenu) {
                            panelMenu = (PanelMenu) menu;
                        } else {
                            panelMenu = null;
                        }
                        if (panelMenu != null) {
                            panelMenu.stopDispatchingChanges();
                        }
                        try {
                            menu.clear();
                            // The menu is kept only when creation and preparation both return
                            // true; otherwise it is cleared again and left empty. onPreparePanel
                            // is skipped when onCreatePanelMenu returns false.
                            if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                                return;
                            }
                            menu.clear();
                        } finally {
                            if (panelMenu != null) {
                                panelMenu.startDispatchingChanges();
                            }
                        }
                        return;
                    }
                case 22:
                    // Logs, then asks the service's scheduler to reschedule all work.
                    WorkLog.get().debug(WorkTaskService.logTag, "onInitializeTasks(): Rescheduling work");
                    ((WorkTaskService) this.target).workScheduler.rescheduleAll();
                    return;
                case 23:
                    {
                        ToggleDrawable drawable = (ToggleDrawable) this.target;
                        // Applies state true, then invalidates the drawable so it is redrawn.
                        drawable.applyState(true);
                        drawable.invalidateSelf();
                        return;
                    }
                case 24:
                    {
                        IOException timeout = new IOException("TIMEOUT");
                        // trySetException returns false when the completion already has a result,
                        // so the warning is logged only when this timeout decided the outcome.
                        if (((TaskCompletion) this.target).trySetException(timeout)) {
                            Log.w("Rpc", "No response");
                        }
                        return;
                    }
                case 25:
                    {
                        // Reads the advertising id by reflection; stays null when tracking is limited or lookup fails.
                        Context context = (Context) this.target;
                        String advertisingId;
                        resolved: {
                            // The lookup runs only when the stored boolean preference is true,
                            // with true as the default when it is absent; false leads straight to
                            // a null id.
                            if (context.getSharedPreferences("ZallavanPrefs", 0).getBoolean("USE_DEVICE_IDENTIFIERS", true)) {
                                lookup: {
                                    Exception failure;
                                    Method method;
                                    try {
                                        // Each reflective lookup tries the descriptive name first
                                        // and then the short name; failing both ends the lookup
                                        // with a null id.
                                        method = AdIdClient.class.getMethod("getAdvertisingIdInfo", Context.class);
                                    } catch (Exception primaryFailure) {
                                        try {
                                            method = AdIdClient.class.getMethod("a", Context.class);
                                        } catch (Exception fallbackFailure) {
                                            failure = fallbackFailure;
                                            break lookup;
                                        }
                                    }
                                    Object info;
                                    try {
                                        // Invoked as a static method with the context; any
                                        // exception, including one thrown inside the method,
                                        // yields a null id.
                                        info = method.invoke(null, context);
                                    } catch (Exception invokeFailure) {
                                        failure = invokeFailure;
                                        break lookup;
                                    }
                                    Method declaredMethod;
                                    try {
                                        declaredMethod = AdIdInfo.class.getDeclaredMethod("getId", null);
                                    } catch (Exception primaryFailure) {
                                        try {
                                            declaredMethod = AdIdInfo.class.getDeclaredMethod("a", null);
                                        } catch (Exception fallbackFailure) {
                                            failure = fallbackFailure;
                                            break lookup;
                                        }
                                    }
                                    Method limitTrackingMethod;
                                    try {
                                        limitTrackingMethod = AdIdInfo.class
                                                .getDeclaredMethod("isLimitAdTrackingEnabled", null);
                                    } catch (Exception primaryFailure) {
                                        try {
                                            limitTrackingMethod = AdIdInfo.class.getDeclaredMethod("b", null);
                                        } catch (Exception fallbackFailure) {
                                            failure = fallbackFailure;
                                            break lookup;
                                        }
                                    }
                                    try {
                                        Boolean limitTracking = (Boolean) limitTrackingMethod.invoke(info, null);
                                        // The id is used only when the tracking flag is non-null
                                        // and false; a true or null flag, or any failure, leaves
                                        // the id null.
                                        if (limitTracking != null && !limitTracking) {
                                            advertisingId = String.valueOf(declaredMethod.invoke(info, null));
                                            break resolved;
                                        }
                                    } catch (Exception invokeFailure) {
                                        failure = invokeFailure;
                                    }
                                }
                            }
                            advertisingId = null;
                        }
                        // The result, null included, is stored in the static field h of s_2.
                        n6.s_2.h = advertisingId;
                        return;
                    }
                case 26:
                    {
                        // Removes uploaded blob events with their attributes, closed sessions and stored blobs.
                        n6.k store = ((n6.r_2) this.target).a;
                        // Session ids and blob ids are gathered during the row loop and deleted
                        // only after it finishes; blob ids sit in a set, so a blob named by
                        // several rows is deleted once.
                        LinkedList sessionIds = new LinkedList<>();
                        HashSet blobIds = new HashSet<>();
                        Cursor cursor = null;
                        Throwable failure;
                        queryFailed: {
                            try {
                                // Queries every upload_blob_events row, with no selection, for its
                                // id, event key, delete flag and blob key.
                                cursor = store.e("upload_blob_events",
                                        new String[]{"_id", "events_key_ref", "upload_blobs_shold_be_deleted",
                                        "upload_blobs_key_ref"}, null, null, null);
                            } catch (Throwable caught) {
                                failure = caught;
                                break queryFailed;
                            }
                            readFailed: {
                                int blobKeyColumn;
                                int deleteFlagColumn;
                                int eventKeyColumn;
                                int idColumn;
                                try {
                                    // A missing column throws here, and the failure path closes
                                    // the cursor and rethrows.
                                    blobKeyColumn = cursor.getColumnIndexOrThrow("upload_blobs_key_ref");
                                    idColumn = cursor.getColumnIndexOrThrow("_id");
                                    eventKeyColumn = cursor.getColumnIndexOrThrow("events_key_ref");
                                    deleteFlagColumn = cursor.getColumnIndexOrThrow("upload_blobs_shold_be_deleted");
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break readFailed;
                                }
                                while (true) {
                                    rowsDone: {
                                        long blobKey;
                                        long eventKey;
                                        int deleteBlobs;
                                        String idSelection;
                                        String idArg;
                                        String[] idArgs;
                                        try {
                                            // When rows run out, leaving rowsDone reaches the
                                            // final deletion pass; a plain break from any step
                                            // leaves the loop instead and reaches the
                                            // close-and-rethrow path.
                                            if (!cursor.moveToNext()) {
                                                break rowsDone;
                                            }
                                            blobKey = cursor.getLong(blobKeyColumn);
                                            long rowId = cursor.getLong(idColumn);
                                            eventKey = cursor.getLong(eventKeyColumn);
                                            // Any non-zero delete flag counts as 1.
                                            if (cursor.getInt(deleteFlagColumn) == 0) {
                                                deleteBlobs = 0;
                                            } else {
                                                deleteBlobs = 1;
                                            }
                                            idSelection = new StringBuilder().append("_id").append(" = ?").toString();
                                            idArgs = new String[1];
                                            idArg = Long.toString(rowId);
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break;
                                        }
                                        idArgs[0] = idArg;
                                        String eventSelection;
                                        String eventArg;
                                        String[] eventArgs;
                                        try {
                                            // Each row is deleted by its _id and its blob key
                                            // recorded whatever its delete flag, so every row's
                                            // blob is deleted in the final pass.
                                            store.a("upload_blob_events", idSelection, idArgs);
                                            blobIds.add(blobKey);
                                            eventSelection = new StringBuilder().append("events_key_ref").append(" = ?").toString();
                                            eventArgs = new String[1];
                                            eventArg = Long.toString(eventKey);
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break;
                                        }
                                        eventArgs[0] = eventArg;
                                        try {
                                            // Attributes tied to the row's event key are removed
                                            // regardless of the delete flag.
                                            store.a("attributes", eventSelection, eventArgs);
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break;
                                        }
                                        Throwable eventFailure;
                                        Cursor eventCursor;
                                        closeEvent: {
                                            noEventCursor: {
                                                beforeQuery: {
                                                    String[] sessionColumns;
                                                    String closeSelection;
                                                    String closeEventArg;
                                                    String[] closeArgs;
                                                    try {
                                                        sessionColumns = new String[]{"session_key_ref"};
                                                        closeSelection = new StringBuilder().append("_id").append(" = ? AND ")
                                                                .append("event_name").append(" = ?").toString();
                                                        closeArgs = new String[2];
                                                        closeEventArg = Long.toString(eventKey);
                                                    } catch (Throwable caught) {
                                                        eventFailure = caught;
                                                        break beforeQuery;
                                                    }
                                                    closeArgs[0] = closeEventArg;
                                                    // The events lookup matches the row's event key only
                                                    // if that event has this fixed close-event name, and
                                                    // reads its session key.
                                                    closeArgs[1] = "zallavan.analytics:close";
                                                    try {
                                                        HandlerThread handlerThread = n6.s_2.c;
                                                    } catch (Throwable caught) {
                                                        eventFailure = caught;
                                                        break beforeQuery;
                                                    }
                                                    try {
                                                        eventCursor = store.e("events", sessionColumns, closeSelection, closeArgs, null);
                                                    } catch (Throwable caught) {
                                                        eventFailure = caught;
                                                        break noEventCursor;
                                                    }
                                                    sessionHandled: {
                                                        sessionFailed: {
                                                            String sessionSelection;
                                                            String sessionArg;
                                                            String[] sessionArgs;
                                                            try {
                                                                // Session data is removed only when that close event
                                                                // exists and the row's delete flag is set; otherwise
                                                                // control goes straight to closing the event cursor.
                                                                if (!eventCursor.moveToFirst() || deleteBlobs == 0) {
                                                                    break sessionHandled;
                                                                }
                                                                sessionArgs = new String[1];
                                                                long sessionKey = eventCursor.getLong(eventCursor.getColumnIndexOrThrow("session_key_ref"));
                                                                sessionSelection = new StringBuilder().append("session_key_ref")
                                                                        .append(" = ?").toString();
                                                                sessionArg = Long.toString(sessionKey);
                                                            } catch (Throwable caught) {
                                                                eventFailure = caught;
                                                                break sessionFailed;
                                                            }
                                                            sessionArgs[0] = sessionArg;
                                                            try {
                                                                // Deletes the session's event_history rows and
                                                                // queues its id for removal from sessions after the
                                                                // loop; the list can hold the same session more than
                                                                // once.
                                                                store.a("event_history", sessionSelection, sessionArgs);
                                                                sessionIds.add(Long.valueOf(eventCursor.getLong(eventCursor.getColumnIndexOrThrow("session_key_ref"))));
                                                                break sessionHandled;
                                                            } catch (Throwable caught) {
                                                                eventFailure = caught;
                                                            }
                                                        }
                                                        // Reached when reading or deleting session data
                                                        // failed; the event cursor is closed and the failure
                                                        // rethrown below.
                                                        break closeEvent;
                                                    }
                                                    eventDeleted: {
                                                        String eventIdSelection;
                                                        String eventIdArg;
                                                        String[] eventIdArgs;
                                                        try {
                                                            eventCursor.close();
                                                            // The event row itself is deleted only for rows
                                                            // flagged for deletion, after its cursor has been
                                                            // closed.
                                                            if (deleteBlobs == 0) {
                                                                break eventDeleted;
                                                            }
                                                            eventIdSelection = new StringBuilder().append("_id").append(" = ?")
                                                                    .toString();
                                                            eventIdArgs = new String[1];
                                                            eventIdArg = Long.toString(eventKey);
                                                        } catch (Throwable caught) {
                                                            failure = caught;
                                                            break;
                                                        }
                                                        eventIdArgs[0] = eventIdArg;
                                                        try {
                                                            store.a("events", eventIdSelection, eventIdArgs);
                                                        } catch (Throwable caught) {
                                                            failure = caught;
                                                            break;
                                                        }
                                                    }
                                                    try {
                                                        // Moves on to the next upload_blob_events row.
                                                        continue;
                                                    } catch (Throwable caught) {
                                                        failure = caught;
                                                        break;
                                                    }
                                                }
                                            }
                                            // The events query itself failed, so there is no event
                                            // cursor to close.
                                            eventCursor = null;
                                        }
                                        if (eventCursor != null) {
                                            try {
                                                eventCursor.close();
                                            } catch (Throwable caught) {
                                                failure = caught;
                                                break;
                                            }
                                        }
                                        try {
                                            // The captured failure is thrown and caught only to
                                            // move it into failure, then the loop is left for the
                                            // close-and-rethrow path.
                                            throw eventFailure;
                                        } catch (Throwable caught) {
                                            failure = caught;
                                        }
                                        break;
                                    }
                                    // Normal end: the row cursor is closed, then the collected
                                    // blobs, all of upload_media and the collected sessions are
                                    // deleted in that order.
                                    cursor.close();
                                    Iterator iterator = blobIds.iterator();
                                    while (iterator.hasNext()) {
                                        store.a("upload_blobs", "_id = ?",
                                                new String[]{Long.toString(((Long) iterator.next()).longValue())});
                                    }
                                    // upload_media is emptied completely, with no selection.
                                    store.a("upload_media", null, null);
                                    Iterator sessionIterator = sessionIds.iterator();
                                    while (sessionIterator.hasNext()) {
                                        store.a("sessions", "_id = ?",
                                                new String[]{Long.toString(((Long) sessionIterator.next()).longValue())});
                                    }
                                    return;
                                }
                            }
                        }
                        // Failure path: the row cursor, if it was opened, is closed before the
                        // failure is rethrown through run()'s handler.
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw failure;
                    }
                case 27:
                    ((ApiConnection) this.target).handleConnectionEvent();
                    return;
                case 28:
                    {
                        ApiClient client = ((ApiConnection) ((ConnectionRef) this.target).connection).client;
                        // Disconnects the client with a message naming its runtime class.
                        client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                        return;
                    }
                default:
                    ((zact) this.target).u.i(new ConnectionStatus(4));
                    return;
            }
        } catch (Throwable failure) {
            // rethrowUnchecked throws the original throwable unwrapped; the throw written here is
            // not reached and only ends the path.
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Builds the kind 2 job that starts uploads; a null runner throws NullPointerException here
     * rather than when run() executes.
     */
    public TaskRunnable(UploadRunner runner, boolean ignored) {
        kind = 2;
        Objects.requireNonNull(runner);
        this.target = runner;
    }

    /**
     * Builds the kind 3 job that reports the service disconnect; a null connection fails at
     * construction.
     */
    public TaskRunnable(MeasurementConnection connection) {
        kind = 3;
        Objects.requireNonNull(connection);
        this.target = connection;
    }

    /**
     * Builds the kind 6 controller setup job; a null controller fails at construction.
     */
    public TaskRunnable(UploadController controller, SetupContext setupContext) {
        kind = 6;
        Objects.requireNonNull(controller);
        this.target = controller;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the caller receives the
        // original throwable type, checked or not.
        throw (T) thrown;
    }
}
