package com.platform.usercenter;

import android.content.Context;

/**
 * Stand-in for the account SDK's (com.platform.usercenter) application holder: the SDK's code and
 * the app read the process context from {@link #mContext}, which the app's BaseApp sets.
 */
public class BaseApp {
    public static Context mContext;
}
