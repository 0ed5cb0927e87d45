/*
 * Counts created and started activities in shared counters on AnalyticsRuntime and tracks whether
 * the app has moved to the background. When an activity stops and the process is no longer at
 * foreground importance, it sets the shared backgrounded flag and posts messages 2 and 4 to the
 * runtime messenger's handler. Each activity start that sees the flag refreshes configuration:
 * first it resolves config synchronously, then it starts an asynchronous fetch. The flag starts
 * true, so the first start after class load also triggers this refresh.
 */
package zallavan.analytics.internal;

import callbacks.AnalyticsTask;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
        // The refresh runs on each start while the flag is set. resolveConfig finishes on this
        // thread before the asynchronous fetch is queued.
        if (AnalyticsRuntime.backgrounded) {
            AppConfigFacade.resolveConfig();
            AppConfigFacade.fetchConfig(new AnalyticsTask(28));
        }
        AnalyticsRuntime.startedCount.incrementAndGet();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The count drops back to zero when the last started activity stops.
        AnalyticsRuntime.startedCount.decrementAndGet();

        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object with this process's current importance. The
        // check runs after the decrement, so stopping the last visible activity can see a
        // non-foreground importance.
        ActivityManager.getMyMemoryState(processInfo);
        // Any importance other than the foreground level counts as backgrounded.
        if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            AnalyticsRuntime.backgrounded = true;
            // The messenger must already be set on AnalyticsRuntime before any activity stops in
            // the background.
            Handler handler = AnalyticsRuntime.messenger.handler;
            handler.sendEmptyMessage(2);
            handler.sendMessage(handler.obtainMessage(4));
        }
    }
}
