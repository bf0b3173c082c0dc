package com.oplus.compat.provider;

import android.provider.Settings;

/**
 * Stand-in for the device's hidden settings compat API (the maker's, not served): it writes the
 * setting through Android's own Settings provider, in the calling app's process.
 */
public class SettingsNative {
    public static class Secure {
        public static boolean putString(String name, String value) {
            return Settings.Secure.putString(com.platform.usercenter.BaseApp.mContext.getContentResolver(), name, value);
        }
    }

    public static class Global {
        public static boolean putInt(String name, int value) {
            return Settings.Global.putInt(com.platform.usercenter.BaseApp.mContext.getContentResolver(), name, value);
        }
    }

    public static class System {
        public static boolean putInt(String name, int value) {
            return Settings.System.putInt(com.platform.usercenter.BaseApp.mContext.getContentResolver(), name, value);
        }
    }
}
