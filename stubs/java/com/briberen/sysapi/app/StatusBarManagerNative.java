package com.briberen.sysapi.app;

/** Stand-in for the system-API wrapper of the status bar manager (OS 15): keeps the disabled parts (flags). */
public class StatusBarManagerNative {
    private static int disabled;

    public static void disable(int what) {
        disabled = what;
    }
}
