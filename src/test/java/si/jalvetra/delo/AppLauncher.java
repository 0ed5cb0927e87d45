package si.jalvetra.delo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app on Robolectric, its host here (see the README's start command; not part of the test run):
 * ZallaVanApp from the manifest, then MainActivity from an intent with the "link" extra given as -Dlink, and,
 * when -DnewLink is given, a second intent through onNewIntent. With -Drobolectric.logging=stdout everything the
 * app and the engine stand-in log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Asserts nothing. The test only drives the start sequence so its logs can be read.
     */
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("link") != null) {
            intent.putExtra("link", System.getProperty("link"));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs what startup posted to the main looper before any second intent or the end of the
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        if (System.getProperty("newLink") != null) {
            // Reaches MainActivity through onNewIntent, not through a new launch.
            controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("link", System.getProperty("newLink")));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
