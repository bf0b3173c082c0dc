/*
 * Installs an APK by one of three routes and reports the outcome to an IPackageInstallObserver as
 * INSTALL_SUCCEEDED or an error code. The use* predicates pick the route: a system session filled
 * from the file, a PackageInstallerNative call, or a silent-installer call given a FileProvider
 * URI. Each route first adds an observer to InstallEventReceiver under a key, then registers a
 * receiver for the matching action, and the dispatcher calls that observer when the result
 * broadcast arrives. The session and app-platform routes tag their PendingIntent with a fresh id
 * from InstallEventReceiver.getNewId.
 */
package com.heytap.upgrade.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.task.BundleInstallTask;
import com.heytap.upgrade.util.DeviceUtil;
import com.heytap.upgrade.util.ReflectHelp;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;
import com.oplus.compat.content.pm.PackageInstallerNative;
import com.oplus.compat.content.pm.PackageManagerNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Desc P平台安装兼容
 **/
public class InstallUtilPlatformP {
    public static final String TAG = "upgrade_install";
    /**
     * Code sent to the observer when the session or app-platform result is not status 0, and when
     * any route fails before a result can arrive.
     */
    public static final int INSTALL_VIA_SESSION_OTHER_EXCEPTION = -20000;
    public static final int INSTALL_SUCCEEDED = 1;
    /**
     * Cached result of the INSTALL_PACKAGES check: null until first asked, then fixed for the life
     * of the process.
     */
    private static Boolean hasInstallPackagePermission = null;

    public static boolean useAppPlatform() {
        // Any one condition is enough, so the version check applies on every brand.
        return DeviceUtil.isBrandO() || DeviceUtil.isBrandR() || Util.getBrandOSVersion() >= 21;
    }

    public static boolean useOPSilentInstaller(Context context) {
        // All three must hold: the brand check, the named installer package being present, and the
        // caller's own package being the one named here.
        return DeviceUtil.isBrandP(context) && Utilities.appExistByPkgName(context, "com.oneplus.gameinstaller") && (context.getPackageName().equals("com.nearme.gamecenter"));
    }

    public static boolean useSessionInstall(Context context) {
        return checkInstallPackagePermission(context);
    }

    /**
     * Synchronized so only the first call runs the permission check; later calls return the cached
     * answer even if the grant changes while the process runs.
     */
    public static synchronized boolean checkInstallPackagePermission(Context context) {
        if (hasInstallPackagePermission == null) {
            hasInstallPackagePermission = context.checkSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
        }

        return hasInstallPackagePermission != null && hasInstallPackagePermission;
    }

    public static void registerUseOPSilentInstallerReceiver(Context context) {
        // Listens for the fixed silent-install action rather than the per-package commit action.
        IntentFilter filter = new IntentFilter("oneplus.intent.action.SILENT_INSTALL");
        context.registerReceiver(new InstallEventReceiver(), filter);
    }

    public static void registerUseSessionInstallReceiver(Context context) {
        // Senders must hold the commit permission given by BundleInstallTask for this package.
        IntentFilter filter = new IntentFilter(getBroadcastAction(context));
        context.registerReceiver(new InstallEventReceiver(), filter, BundleInstallTask.getDefaultInstallCommitPermission(context), null);
    }

    public static void registerUseAppPlatformReceiver(Context context) {
        IntentFilter filter = new IntentFilter(getBroadcastAction(context));
        context.registerReceiver(new InstallEventReceiver(), filter, BundleInstallTask.getDefaultInstallCommitPermission(context), null);
    }

    /**
     * For package com.example.app this yields com.example.app.upgrade.ACTION_INSTALL_COMMIT; the
     * same string is used to register receivers and to build the result intents, so both sides
     * match.
     */
    public static String getBroadcastAction(Context context) {
        return context.getPackageName() + ".upgrade.ACTION_INSTALL_COMMIT";
    }

    /**
     * Streams the APK into a new full-install session and commits it; the result arrives later as
     * a broadcast. Errors while creating, opening or writing the session are reported to the
     * observer at once and the method returns without committing, while an exception during commit
     * propagates to the caller.
     */
    public static void installViaPackageSession(Context context, final File apkFile, final IPackageInstallObserver.Stub observer, final int flags) throws EventResultDispatcher.OutOfIdsException {
        int id = InstallEventReceiver.getNewId();

        // Keyed by the install key of the file's absolute path; status 0 maps to INSTALL_SUCCEEDED
        // and any other status to INSTALL_VIA_SESSION_OTHER_EXCEPTION.
        InstallEventReceiver.addObserver(context, InstallEventReceiver.getInstallKey(apkFile.getAbsolutePath()), new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent intent) {
                try {
                    if (status == 0) {
                        observer.packageInstalled("", INSTALL_SUCCEEDED);
                    } else {
                        LogHelper.w(TAG, "install failed for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                        observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    }
                } catch (RemoteException re) {

                }
            }
        });

        if (apkFile != null) {
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            // Declaring the total size lets the system check for disk space before data is
            // written.
            sessionParams.setSize(apkFile.length());

            // Bit 0x10 wins over 0x08: flags 0x18 sets only the internal location, and flags 0
            // sets neither.
            if ((flags & 0x10) != 0) {
                sessionParamssetInstallFlagsInternal(sessionParams);
            } else if ((flags & 0x08) != 0) {
                sessionParamssetInstallFlagsExternal(sessionParams);
            }

            PackageInstaller.Session session = null;

            OutputStream fos = null;
            InputStream fis = null;

            try {
                final int sessionId = context.getPackageManager().getPackageInstaller().createSession(sessionParams);

                session = context.getPackageManager().getPackageInstaller().openSession(sessionId);
                Log.w(TAG, "apk " + apkFile.getAbsolutePath() + " sessionId : " + sessionId);
                // A null session is abandoned by id and reported as failure before any file is
                // opened.
                if (session == null) {
                    context.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                    observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    return;
                }

                fis = new FileInputStream(apkFile);
                // One entry named PackageInstaller, written from offset 0 with the file's full
                // length.
                fos = session.openWrite("PackageInstaller", 0, apkFile.length());
                // Copies in 16 KB chunks; fsync then flushes the written data before the session
                // is committed.
                byte[] buffer = new byte[16384];

                int count;
                while ((count = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }

                session.fsync(fos);

            } catch (Exception e) {
                Log.w(TAG, "installViaPackageSession error : " + e);
                if (session != null) {
                    session.close();
                }
                try {
                    observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                } catch (RemoteException re) {
                    Log.w(TAG, "notify observer error : " + re);
                }
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.w(TAG, "close output stream error : " + e);
                    }
                }

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.w(TAG, "close input stream error : " + e);
                    }
                }
            }

            // The receiver is registered before commit so the result broadcast has a listener.
            registerUseSessionInstallReceiver(context);

            Intent intent = new Intent(getBroadcastAction(context));

            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getPackageName());
                // The id is both an extra and the PendingIntent request code, so concurrent
                // installs get distinct PendingIntents instead of FLAG_UPDATE_CURRENT replacing
                // one with another.
                intent.putExtra("EventResultDispatcher.EXTRA_ID", id);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                // Commit hands the session to the system and returns; closing the local handle
                // afterwards does not stop the install.
                session.commit(pendingIntent.getIntentSender());
                session.close();
            } catch (Exception exception) {
                throw exception;
            }
        }

    }

    /**
     * Same result mapping as the session route, but the observer is keyed by the installer string
     * and the file transfer is left to PackageInstallerNative.install. Exceptions, including
     * OutOfIdsException, go to the caller instead of to the observer.
     */
    public static void installViaAppPlatform(Context context, String installer, final File apkFile, final IPackageInstallObserver.Stub observer, final int flags) throws Exception {
        int id = InstallEventReceiver.getNewId();

        InstallEventReceiver.addObserver(context, installer, new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent intent) {
                try {
                    if (status == 0) {
                        observer.packageInstalled("", INSTALL_SUCCEEDED);
                    } else {
                        LogHelper.w(TAG, "install failed for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                        observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    }
                } catch (RemoteException re) {

                }
            }
        });

        if (apkFile != null) {
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            sessionParams.setSize(apkFile.length());

            // Same precedence as the session route: 0x10 selects internal, otherwise 0x08 selects
            // external.
            if ((flags & 0x10) != 0) {
                sessionParamssetInstallFlagsInternal(sessionParams);
            } else if ((flags & 0x08) != 0) {
                sessionParamssetInstallFlagsExternal(sessionParams);
            }

            try {
                Intent intent = new Intent(getBroadcastAction(context));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getPackageName());
                intent.putExtra("EventResultDispatcher.EXTRA_ID", id);
                // Registered before install is called so an early result broadcast finds a
                // receiver.
                registerUseAppPlatformReceiver(context);
                PackageInstallerNative.install(sessionParams, apkFile, PendingIntent.getBroadcast(context, id, intent, Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
            } catch (Exception exception) {
                throw exception;
            }
        }
    }

    /**
     * Builds a content URI with authority package name plus .fileprovider and passes it to
     * PackageManagerNative.installPackage; the result arrives through the silent-install
     * broadcast.
     */
    public static void installViaOPSilentInstaller(final Context context, String installer, final File apkFile, final IPackageInstallObserver.Stub observer) {
        try {
            Uri apkURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);

            InstallEventReceiver.addObserver(context, installer, new EventResultDispatcher.EventResultObserver() {
                @Override
                public void onResult(int status, int legacyStatus, String message, Intent intent) {
                    try {
                        // Status 0 becomes INSTALL_SUCCEEDED, status 6 becomes -4, and any other
                        // status passes legacyStatus through unchanged.
                        if (status == 0) {
                            LogHelper.w("download_install", "install success for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                            observer.packageInstalled("", INSTALL_SUCCEEDED);
                        } else if (status == 6) {
                            LogHelper.w("download_install", "install failed for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                            observer.packageInstalled("", -4);
                        } else {
                            LogHelper.w("download_install", "install failed for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                            observer.packageInstalled("", legacyStatus);
                        }
                    } catch (RemoteException re) {

                    }
                }
            });

            registerUseOPSilentInstallerReceiver(context);
            PackageManagerNative.installPackage(context, apkURI);

        } catch (Throwable ex) {
            Log.w(TAG, "installViaOPSilentInstaller error : " + ex);
            try {
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
            } catch (RemoteException re) {
                Log.w(TAG, "notify observer error : " + re);
            }
        }
    }

    // 通过反射调用隐藏api
    private static void sessionParamssetInstallFlagsInternal(PackageInstaller.SessionParams sessionParams) {
        // Calls the named method on this SessionParams instance through ReflectHelp, passing no
        // argument types or values.
        ReflectHelp.invoke(sessionParams, "setInstallFlagsInternal", null, null);
    }

    /**
     * Counterpart of the internal variant, used when bit 0x08 is set without 0x10.
     */
    private static void sessionParamssetInstallFlagsExternal(PackageInstaller.SessionParams sessionParams) {
        ReflectHelp.invoke(sessionParams, "setInstallFlagsExternal", null, null);
    }
}
