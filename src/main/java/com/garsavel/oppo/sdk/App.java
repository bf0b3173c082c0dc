/*
 * Holds the host Application in a static field that the SDK reads everywhere; isInit reports
 * whether init has run.
 */
package com.garsavel.oppo.sdk;

import android.app.Application;

import com.garsavel.oppo.sdk.manager.ActivityManager;
import com.qihoo.droidplugin.DPCore;

/** The SDK's hold of the host app: set once by {@link JxwManager#init}. */
public final class App {
    public static Application instance;

    private App() {
    }

    public static Application getInstance() {
        return instance;
    }

    public static boolean isInit() {
        return instance != null;
    }

    /**
     * Sets instance first, then registers ActivityManager for activity callbacks and initialises
     * DPCore with the host's package manager. A second call repeats all three steps.
     */
    public static void init(Application application) {
        instance = application;
        application.registerActivityLifecycleCallbacks(ActivityManager.INSTANCE);
        DPCore.init(application.getPackageManager());
    }
}
