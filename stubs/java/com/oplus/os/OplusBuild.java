package com.oplus.os;

/** Stand-in for the device's hidden OplusBuild API: the OS version is the Android SDK level here. */
public class OplusBuild {
    public static int getOplusOSVERSION() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
