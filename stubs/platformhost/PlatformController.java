// Stand-in for Flutter PlatformPlugin: system UI flags and bar style on the activity's window.
package platformhost;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.platform.ConfigKey;
import bridge.OverlayStyle;
import embedding.BackDelegate;
import io.flutter.plugin.platform.PlatformMessageHandler;

public class PlatformController {
    public Object activity;
    public Object backDelegate;
    /** The ConfigKey of the flutter/platform channel. */
    public Object platformChannel;
    /** System UI visibility flags to apply; the message handler sets them. */
    public int enabledOverlays = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    private OverlayStyle currentStyle;

    /** Installs its message handler on the platform channel, as the plugin does when attached. */
    public PlatformController(Activity activity, ConfigKey platformChannel, BackDelegate backDelegate) {
        this.activity = activity;
        this.platformChannel = platformChannel;
        this.backDelegate = backDelegate;
        PlatformMessageHandler handler = new PlatformMessageHandler();
        handler.plugin = this;
        platformChannel.handler = handler;
    }

    public void restoreSystemOverlays() {
        ((Activity) activity).getWindow().getDecorView().setSystemUiVisibility(enabledOverlays);
        if (currentStyle != null) {
            applyOverlayStyle(currentStyle);
        }
    }

    /** Brightness 1 (light) asks for light bar icons off, 2 (dark) on; 0 leaves them. */
    public void applyOverlayStyle(OverlayStyle style) {
        Window window = ((Activity) activity).getWindow();
        // getInsetsController exists from API 30 and is called on every version here, whereas
        // Flutter sets bar icon brightness through WindowInsetsControllerCompat.
        WindowInsetsController controller = window.getInsetsController();
        int sdk = Build.VERSION.SDK_INT;
        if (style.statusBarIconBrightness != 0) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(style.statusBarIconBrightness == 2 ? light : 0, light);
        }
        if (style.statusBarColor != null) {
            window.setStatusBarColor(style.statusBarColor);
        }
        if (style.statusBarContrastEnforced != null && sdk >= 29) {
            window.setStatusBarContrastEnforced(style.statusBarContrastEnforced);
        }
        if (style.navigationBarIconBrightness != 0) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            controller.setSystemBarsAppearance(style.navigationBarIconBrightness == 2 ? light : 0, light);
        }
        if (style.navigationBarColor != null) {
            window.setNavigationBarColor(style.navigationBarColor);
        }
        if (style.navigationBarDividerColor != null && sdk >= 28) {
            window.setNavigationBarDividerColor(style.navigationBarDividerColor);
        }
        if (style.navigationBarContrastEnforced != null && sdk >= 29) {
            window.setNavigationBarContrastEnforced(style.navigationBarContrastEnforced);
        }
        currentStyle = style;
    }
}
