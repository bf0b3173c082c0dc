package com.oplus.compat.app;

/** Stand-in for the OPlus compat wrapper of the status bar manager: keeps the disabled parts (flags). */
public class StatusBarManagerNative {
    private static int disabled;

    public static void disable(int what) {
        disabled = what;
    }
}
