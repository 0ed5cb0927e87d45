// Stand-in for Flutter PlatformPlugin's system UI visibility listener: reports bar visibility to Dart.
package io.flutter.plugin.platform;

import android.view.View;

import java.util.Arrays;

import app.platform.ConfigKey;
import channel.CallChannel;
import platformhost.PlatformController;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final PlatformController controller;
    private final View decorView;

    public SystemUiVisibilityListener(PlatformController controller, View decorView) {
        this.controller = controller;
        this.decorView = decorView;
    }

    /** Overlays count as visible unless the fullscreen flag is set. */
    public void onSystemUiVisibilityChange(int visibility) {
        boolean visible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        decorView.post(() -> ((CallChannel) ((ConfigKey) controller.platformChannel).primary)
                .send("SystemChrome.systemUIChange", Arrays.asList(visible), null));
    }
}
