package me.jessyan.autosize.utils;

import android.content.res.Resources;

/** Stand-in for AndroidAutoSize's screen helper (the library is not served): the status bar's height from the system's dimension. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
