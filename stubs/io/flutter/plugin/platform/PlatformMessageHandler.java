// Stand-in for Flutter PlatformPlugin's PlatformMessageHandler (plugin = the PlatformPlugin).
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import bridge.ClipboardFormat;
import bridge.SystemUiOverlay;
import platformhost.PlatformController;

public class PlatformMessageHandler {
    public Object plugin;

    private Activity activity() {
        return (Activity) ((PlatformController) plugin).activity;
    }

    /** Haptic types: 1 standard, 2 light, 3 medium, 4 heavy impact, 5 selection click. */
    public void vibrateHapticFeedback(int hapticType) {
        View view = activity().getWindow().getDecorView();
        switch (hapticType) {
            case 1:
            case 2:
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;
            case 3:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                break;
            case 4:
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                break;
            case 5:
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                break;
        }
    }

    /** Shows only the listed overlays; an empty list hides both bars in sticky immersive mode. */
    public void showSystemOverlays(java.util.ArrayList overlays) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (overlays.isEmpty()) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        for (Object overlay : overlays) {
            if (overlay == SystemUiOverlay.TOP_OVERLAYS) {
                flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else if (overlay == SystemUiOverlay.BOTTOM_OVERLAYS) {
                flags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        PlatformController controller = (PlatformController) plugin;
        controller.enabledOverlays = flags;
        controller.restoreSystemOverlays();
    }

    /** UI modes: 1 lean back, 2 immersive, 3 immersive sticky, 4 edge to edge. */
    public void showSystemUiMode(int uiMode) {
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int hidden = layout | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        int flags;
        switch (uiMode) {
            case 1:
                flags = hidden;
                break;
            case 2:
                flags = hidden | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;
            case 3:
                flags = hidden | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case 4:
                flags = layout;
                break;
            default:
                return;
        }
        PlatformController controller = (PlatformController) plugin;
        controller.enabledOverlays = flags;
        controller.restoreSystemOverlays();
    }

    /** The first clip item as text, or null when the clipboard is empty or another format is asked for. */
    public CharSequence getClipboardData(ClipboardFormat format) {
        Activity activity = activity();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || (format != null && format != ClipboardFormat.PLAIN_TEXT)) {
            return null;
        }
        // PlatformPlugin returns the item's text when it has some and coerces only content URIs,
        // giving null for any other scheme; this stub coerces every item, so an item holding a
        // non-content URI comes back as that URI's string.
        return clip.getItemAt(0).coerceToText(activity);
    }
}
