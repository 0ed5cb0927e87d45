/*
 * Host activity that asks for notification permission, passes launch and new intents to the push
 * manager when push startup succeeds, and forwards the intent's link extra to the app engine over
 * the jallavo/android_notification call channel. onCreate and onNewIntent both end in
 * handlePushTap, so a link arrives whether the intent started the activity or reached it while
 * running.
 */
package si.jalvetra.delo;

import activity.ActivityPermissions;
import content.ContextPermissions;

import errors.InitializationException;

import channel.CallChannel;

import engine.MessageBus;

import push.PushManager;
import push.PushStarter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import java.util.Set;

import embedding.HostActivity;

import engine.AppEngine;

public final class MainActivity extends HostActivity {

    /**
     * A null intent or one without a link string extra is ignored; otherwise the link is sent as
     * the argument of a pushTap call.
     */
    public final void handlePushTap(Intent intent) {
        if (intent != null) {
            String uri = intent.getStringExtra("link");
            if (uri != null) {
                // The engine and its messenger are cast directly, so a different type there throws
                // ClassCastException.
                AppEngine engine = (AppEngine) this.delegate.engine;
                MessageBus messenger = (MessageBus) engine.executor.messenger;
                new CallChannel(messenger, "jallavo/android_notification").send("pushTap", uri, null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 0 is used, and the outcome is not handled here.
        if (ContextPermissions.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityPermissions.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        // Only a fresh start hands the launch intent to the push manager; on recreation
        // savedInstanceState is non-null, so the same intent is not handed over again.
        if (savedInstanceState == null && PushStarter.start(getApplication())) {
            PushManager pushManager = PushManager.instance;
            if (pushManager == null) {
                // Push startup reporting success without a PushManager instance is treated as an
                // initialization error and aborts creation.
                throw new InitializationException("You have to initialize JallaVo with context first!");
            }
            PushManager.handleIntent(pushManager, getIntent());
        }
        // Runs even when push startup fails, so links still reach the engine.
        handlePushTap(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // No saved-state guard here: every new intent goes to the push manager when startup
        // succeeds.
        if (PushStarter.start(getApplication())) {
            PushManager pushManager = PushManager.instance;
            if (pushManager == null) {
                throw new InitializationException("You have to initialize JallaVo with context first!");
            }
            PushManager.handleIntent(pushManager, intent);
        }
        // Logs the action, data and each extra of the new intent under the DEEPLINK tag.
        Log.i("DEEPLINK", "new intent -> action=" + intent.getAction() + "  data=" + intent.getData());
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            Set<String> keys = extras.keySet();
            if (keys != null) {
                for (String key : keys) {
                    Log.i("DEEPLINK", "extra  " + key + "  ->  " + extras.get(key));
                }
            }
        }
        handlePushTap(intent);
    }
}
