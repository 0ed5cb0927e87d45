// Stand-in for Flutter embedding FlutterActivity (delegate = FlutterActivityAndFragmentDelegate, engine = its FlutterEngine;
// backCallbackRegistered/backCallback = hasRegisteredBackCallback/onBackInvokedCallback).
package embedding;

import android.os.Build;
import android.os.Bundle;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedDispatcher;

import app.profile.TaggedHolder;

import channel.CallChannel;

import engine.AppEngine;
import engine.MessageBus;

public class HostActivity extends android.app.Activity implements BackDelegate {
    public static class Delegate { public Object engine; }
    public Delegate delegate;
    public boolean backCallbackRegistered;
    public android.window.OnBackInvokedCallback backCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new Delegate();
        // A bare engine is made here; FlutterActivity gets its engine through its delegate's
        // attach step, which this stub skips.
        AppEngine engine = new AppEngine();
        delegate.engine = engine;
        CallChannel backGesture = (CallChannel) new TaggedHolder((MessageBus) engine.executor.messenger, 0).value;
        // Back gestures go to the framework as BackGestureChannel calls.
        backCallback = new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                backGesture.send("startBackGesture", TaggedHolder.backEventToMap(backEvent), null);
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                backGesture.send("updateBackGestureProgress", TaggedHolder.backEventToMap(backEvent), null);
            }

            @Override
            public void onBackInvoked() {
                backGesture.send("commitBackGesture", null, null);
            }

            @Override
            public void onBackCancelled() {
                backGesture.send("cancelBackGesture", null, null);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
            backCallbackRegistered = true;
        }
    }
}
