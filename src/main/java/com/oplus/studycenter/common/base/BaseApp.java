package com.oplus.studycenter.common.base;

import android.app.Application;
import android.content.Context;

/** The app's Application: the process-wide context for the code that has no other. */
public class BaseApp extends Application {
    public static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
