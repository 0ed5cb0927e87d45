package zallavan.analytics.internal;

import callbacks.AnalyticsTask;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AnalyticsRuntime.activityCount.get();
        AnalyticsRuntime.activityCount.incrementAndGet();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        AnalyticsRuntime.activityCount.decrementAndGet();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Work runs only when a start follows a stop that marked the app as backgrounded.
        if (AnalyticsRuntime.backgrounded) {
            int startedSnapshot = AnalyticsRuntime.startedCount.get();
            // The session start time and count read here are not stored, so this branch has no
            // effect.
            if (startedSnapshot == 0) {
                long sessionStart = System.currentTimeMillis();
                AtomicInteger activityCountRead = AnalyticsRuntime.activityCount;
            }
            // Config is resolved synchronously first, then an asynchronous fetch is queued.
            AppConfigFacade.resolveConfig();
            AnalyticsTask fetchTask = new AnalyticsTask(28);
            AppConfigFacade.fetchConfig(fetchTask);
        }
        AnalyticsRuntime.startedCount.incrementAndGet();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The count drops back to zero when the last started activity stops.
        AnalyticsRuntime.startedCount.decrementAndGet();
        int startedSnapshot = AnalyticsRuntime.startedCount.get();
        if (startedSnapshot == 0) {
            long sessionEnd = System.currentTimeMillis();
            AtomicInteger activityCountWriter = AnalyticsRuntime.activityCount;
            AtomicInteger activityCountReader = AnalyticsRuntime.activityCount;
        }

        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        int importance = processInfo.importance;
        // Importance 100 is the foreground level; any other value counts as backgrounded.
        if (importance != 100) {
            AnalyticsRuntime.backgrounded = true;
            AnalyticsMessenger batchEmitter = AnalyticsRuntime.messenger;
            // Message 2 is sent before message 4, and the handler thread keeps that order.
            batchEmitter.handler.sendEmptyMessage(2);

            AnalyticsMessenger finalEmitter = AnalyticsRuntime.messenger;
            Handler transmitHandler = finalEmitter.handler;
            Message stopSignal = transmitHandler.obtainMessage(4);
            transmitHandler.sendMessage(stopSignal);
        }
    }
}
