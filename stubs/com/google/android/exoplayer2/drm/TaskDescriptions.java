// Stand-in for an R8 API-28 outline: builds a TaskDescription without an icon.
package com.google.android.exoplayer2.drm;

import android.app.ActivityManager;

public final class TaskDescriptions {
    public static ActivityManager.TaskDescription withoutIcon(int color, String label) {
        return new ActivityManager.TaskDescription(label, 0, color);
    }
}
