package com.oplus.compat.provider;

import android.app.ActivityThread;
import android.provider.Settings;

/** Stand-in for the OPlus compat wrapper of the system settings: writes them through Settings. */
public class SettingsNative {
    public static class Global {
        public static boolean putInt(String name, int value) {
            return Settings.Global.putInt(ActivityThread.currentApplication().getContentResolver(), name, value);
        }
    }

    public static class System {
        public static boolean putInt(String name, int value) {
            return Settings.System.putInt(ActivityThread.currentApplication().getContentResolver(), name, value);
        }
    }
}
