package com.qihoo.droidplugin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for 360 DroidPlugin's host ({@code DPCore}), the engine that installs plug-in APKs
 * into the app and runs their activities inside its process. A plug-in host is not rebuilt here:
 * it keeps the plug-ins installed from an APK that Android can read (its package name and
 * version, per channel) and says which are installed; it runs none of them, so a launch fails.
 */
public final class DPCore {
    /** Result codes of install and uninstall. */
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;

    private static final Map<String, PackageInfo> installed = new HashMap<>();

    private static PackageManager packageManager;

    private DPCore() {
    }

    /** The host reads APKs with this package manager (the app's). */
    public static void init(PackageManager manager) {
        packageManager = manager;
    }

    public static synchronized int installPackage(String apkPath, int channelId) {
        PackageInfo info = packageManager == null ? null : packageManager.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.packageName == null) return FAILED;
        installed.put(channelId + ":" + info.packageName, info);
        return SUCCESS;
    }

    public static synchronized int uninstallPackage(String packageName, int channelId) {
        return installed.remove(channelId + ":" + packageName) == null ? FAILED : SUCCESS;
    }

    public static synchronized boolean isInstalled(String packageName, int channelId) {
        return installed.containsKey(channelId + ":" + packageName);
    }

    public static synchronized PackageInfo getPackageInfo(String packageName, int flags, int channelId) {
        return installed.get(channelId + ":" + packageName);
    }

    /** Starts a plug-in's activity; this host runs no plug-in, so it is refused. */
    public static boolean launchAppActivity(Intent intent, int channelId) {
        return false;
    }
}
