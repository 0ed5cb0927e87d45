/*
 * Application entry point that starts push support, runs platform and injector setup, publishes
 * itself in a static field, then sets up analytics.
 */
package si.jalvetra.delo;

import android.app.Application;
import android.util.Log;

import push.PushStarter;

import zallavan.analytics.internal.AnalyticsMessenger;
import zallavan.analytics.internal.AnalyticsRuntime;

import appinit.ApplicationHook;
import appinit.FlutterInjector;

public final class ZallaVanApp extends Application {

    /**
     * Assigned in onCreate after SDK setup, so it is null before then.
     */
    public static ZallaVanApp instance;
    public AnalyticsMessenger zallaVan;

    public final void initSdk() {
        // Application.onCreate is called from here, so the onCreate below must not call super
        // itself or it would run twice.
        super.onCreate();
        ((ApplicationHook) FlutterInjector.instance().w).attach(this);
    }

    @Override
    public final void onCreate() {
        PushStarter.start(this);
        initSdk();
        instance = this;
        // Analytics failures are logged and swallowed so app start continues. zallaVan then
        // stays null, so callers must check it.
        try {
            AnalyticsRuntime.initialize(this);
            zallaVan = new AnalyticsMessenger(this);
            Log.d("ZALLAVAN", "Zallavan initialized");
        } catch (Exception e) {
            Log.d("ZALLAVAN", "Failed to init Zallavan");
        }
    }

}
