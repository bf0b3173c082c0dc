/*
 * Installs a set of downloaded split apks through the platform PackageInstaller session API on a
 * worker thread, and reports each outcome to the caller's Handler as a Message.what code. The
 * constructor starts the worker thread, reads the default install location and registers the
 * session-result receiver. install() then builds parallel lists of apk paths and md5s from the
 * upgrade info and posts one job to the worker. That job creates a session sized to the sum of the
 * file lengths, checks every file, registers a result observer, streams each apk into the session
 * and commits it with a broadcast PendingIntent. The observer forwards success, a
 * pending-user-action Intent or a failure code, and the worker looper is quit when the job
 * returns.
 */
package com.heytap.upgrade.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.heytap.upgrade.install.InstallUtilPlatformP;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Checker;
import com.heytap.upgrade.util.DownloadHooker;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.ReflectHelp;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * An instance serves one install() call: the posted job quits the worker looper, so a Handler.post
 * made afterwards is not delivered.
 */
public class BundleInstallTask {

    private static final String TAG = "upgrade_BundleInstallTask";

    /**
     * Codes are delivered as Message.what to the caller handler; only 0 means success, and -2
     * carries the user-action Intent in Message.obj.
     */
    public static final int INSTALL_CODE_SUCCESS = 0;
    public static final int INSTALL_CODE_PENDING_USER_ACTION = -2;
    public static final int INSTALL_CODE_UNKNOWN = -3;
    public static final int INSTALL_CODE_ERROR_SESSION_NULL = -4;
    public static final int INSTALL_CODE_ERROR_SESSION_OUT_OF_ID = -5;
    public static final int INSTALL_CODE_ERROR_IO_EXCEPTION = -6;
    public static final int INSTALL_CODE_ERROR_MD5 = -1;
    public static final int INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING = -7;

    private static final int MSG_HANDLE_NEXT = 1000;

    /**
     * Action of the commit callback broadcast, also handed to the caller as the "commit_action"
     * extra.
     */
    private final String BROADCAST_ACTION;

    private String mPackageName;
    private Handler mInstallThreadHandler;
    private Handler mCallerThreadHandler;
    private UpgradeInfo mUpgradeInfo;
    /**
     * Stays null until createSession succeeds; realInstall reports a null id as
     * INSTALL_CODE_ERROR_SESSION_NULL.
     */
    private Integer mSessionId = null;
    /**
     * Set after the first pending-user-action report so that repeated reports for the same install
     * are ignored.
     */
    private boolean hasPendingUserAction = false;
    /**
     * 1 or 2 selects the internal or external reflective flag setter in createSession; 0 leaves
     * the session params unchanged.
     */
    private int mDefaultInstallFlag;

    public BundleInstallTask(String packageName, Handler callerThreadHandler, UpgradeInfo upgradeInfo) {
        mPackageName = packageName;
        mCallerThreadHandler = callerThreadHandler;
        mUpgradeInfo = upgradeInfo;
        BROADCAST_ACTION = InstallUtilPlatformP.getBroadcastAction(Util.getAppContext());
        mDefaultInstallFlag = initDefaultInstallFlag();
        HandlerThread handlerThread = new HandlerThread("install package");
        handlerThread.start();
        mInstallThreadHandler = new Handler(handlerThread.getLooper());
        // The receiver must be registered before any commit, since commit results arrive only
        // through it.
        InstallUtilPlatformP.registerUseSessionInstallReceiver(Util.getAppContext());
    }

    public void install() {
        Checker.notNull(mUpgradeInfo, "mUpgradeInfo can not be null while installing");
        Checker.notNull(mUpgradeInfo.getSplitFileList(), "mUpgradeInfo.getSplitFileList() can not be null while installing");
        List<String> apkPaths = new LinkedList<>();
        List<String> apkMd5s = new LinkedList<>();
        String downDirFile = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        for (SplitFileInfoDto splitFileInfoDto : mUpgradeInfo.getSplitFileList()) {
            // Both lists are filled in the same loop, so index i of paths and md5s refers to the
            // same split file.
            apkPaths.add(PathUtil.getDownloadApkFilePath(downDirFile, mPackageName, splitFileInfoDto.getMd5()));
            apkMd5s.add(splitFileInfoDto.getMd5());
        }
        mInstallThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failed createSession leaves mSessionId null; realInstall reports that only
                // after the md5 checks pass.
                createSession(apkPaths);
                try {
                    realInstall(apkPaths, apkMd5s);
                } catch (EventResultDispatcher.OutOfIdsException e) {
                    LogHelper.w(TAG, "install failed : " + e.getMessage());
                    callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_OUT_OF_ID);
                }
                // quitSafely lets messages that are already due finish, then stops the worker
                // thread.
                mInstallThreadHandler.getLooper().quitSafely();
            }
        });
        mInstallThreadHandler.sendEmptyMessageDelayed(MSG_HANDLE_NEXT, 2 * 60 * 1000L);
    }

    private void createSession(List<String> apkPath) {
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        long size = 0L;
        for (String path : apkPath) {
            // File.length returns 0 for a missing file, so two apks of 30 MB and 5 MB plus one
            // missing file give a 35 MB session size.
            size += new File(path).length();
        }
        sessionParams.setSize(size);
        // 1 and 2 are the platform's internal/external default install location values
        if (mDefaultInstallFlag == 1) {
            setSessionParamsInstallFlagsInternal(sessionParams);
        }else if(mDefaultInstallFlag == 2){
            setSessionParamsInstallFlagsExternal(sessionParams);
        }
        try {
            // Any exception is only logged and leaves mSessionId as it was.
            mSessionId = Util.getAppContext().getPackageManager().getPackageInstaller().createSession(sessionParams);
        } catch (Exception e) {
            LogHelper.w(TAG, "createSession failed : " + e.getMessage());
            LogUtil.debugMsg("exception occur when create install session");
        }
    }

    private void realInstall(final List<String> apkPaths, List<String> md5s) throws EventResultDispatcher.OutOfIdsException {
        // For example, three paths with two md5s fail with INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING
        // before any file is touched.
        if (null == apkPaths || apkPaths.isEmpty() || apkPaths.size() != md5s.size()) {
            callbackInstallFailed(INSTALL_CODE_ERROR_UPGRADE_INFO_MISSING);
            return;
        }
        // Every file is checked before the session is used; the first failing file is deleted and
        // checking stops there.
        for (String path : apkPaths) {
            File file = new File(path);
            if (!DownloadHooker.downloadSuccess(file, md5s.get(apkPaths.indexOf(path)))) {
                Util.deletePackage(file);
                callbackInstallFailed(INSTALL_CODE_ERROR_MD5);
                return;
            }
        }
        if (mSessionId == null) {
            callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_NULL);
            return;
        }
        // The key comes from the first apk path and ties the observer to the broadcast, which
        // carries it as an extra.
        final String installKey = InstallEventReceiver.getInstallKey(apkPaths.get(0));
        // Used as the PendingIntent request code below.
        int newId = InstallEventReceiver.getNewId();
        InstallEventReceiver.addObserver(Util.getAppContext(), installKey, new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent resultIntent) {
                LogUtil.debugMsg("realInstall , status:" + status + ", legacyStatus:" + legacyStatus + ", message:" + message);
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    LogUtil.debugMsg("apks " + apkPaths.toString() + " install success");
                    callbackInstallSuccess();
                } else if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    // Only the first pending-user-action result is forwarded; later ones return
                    // without a callback.
                    if (hasPendingUserAction) {
                        return;
                    }
                    // The observer re-registers itself under the same key before forwarding, so a
                    // later result for this key is still handled here.
                    InstallEventReceiver.addObserver(Util.getAppContext(), installKey, this);
                    LogUtil.debugMsg("pending user action, caller of this sdk process this");
                    // These extras let the caller relay the install key and the commit action
                    // along with the system's confirmation Intent.
                    resultIntent.putExtra("install_key", installKey);
                    resultIntent.putExtra("commit_action", BROADCAST_ACTION);
                    callbackUserAction(resultIntent);
                    hasPendingUserAction = true;
                } else {
                    callbackInstallFailed(INSTALL_CODE_UNKNOWN);
                }
            }
        });

        Intent callbackIntent = new Intent(BROADCAST_ACTION);
        callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the broadcast to this app's package means only its own receiver gets the commit
        // result.
        callbackIntent.setPackage(Util.getPackageName(Util.getAppContext()));
        callbackIntent.putExtra("EventResultDispatcher.EXTRA_PATH", installKey);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                Util.getAppContext(), newId, callbackIntent, Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        // try-with-resources closes this session handle; writeSession opens its own handle to the
        // same session for each apk.
        try (PackageInstaller.Session session = Util.getAppContext().getPackageManager()
                .getPackageInstaller().openSession(mSessionId)) {
            for (String path : apkPaths) {
                writeSession(path);
            }
            // Commit happens only after every apk is written; the result arrives later through the
            // PendingIntent broadcast and the observer.
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException e) {
            LogHelper.w(TAG, "IOException occur : " + e.getMessage());
            callbackInstallFailed(INSTALL_CODE_ERROR_IO_EXCEPTION);
        }
    }

    public static String getDefaultInstallCommitPermission(Context context) {
        // For package "com.example.app" this yields
        // "com.example.app.upgrade.permission.INSTALL_COMMIT".
        return context.getPackageName() + ".upgrade.permission.INSTALL_COMMIT";
    }

    private void setSessionParamsInstallFlagsInternal(PackageInstaller.SessionParams sessionParams){
        // Called by name through reflection with no arguments.
        ReflectHelp.invoke(sessionParams,"setInstallFlagsInternal",null,null);
    }

    private void setSessionParamsInstallFlagsExternal(PackageInstaller.SessionParams sessionParams){
        ReflectHelp.invoke(sessionParams,"setInstallFlagsExternal",null,null);
    }

    /**
     * The Settings.Global key is read from the DEFAULT_INSTALL_LOCATION field by reflection, and
     * -100 is the default returned when the setting is absent.
     */
    private int initDefaultInstallFlag() {
        int installFlag = 0;
        Context context = Util.getAppContext();
        try {
            Class globalSettingClass = ReflectHelp.getClassFromName("android.provider.Settings$Global");
            String installLocStr = (String) ReflectHelp.getFieldValue(globalSettingClass, null, "DEFAULT_INSTALL_LOCATION");
            installFlag = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), installLocStr, -100);
        } catch (Exception e) {
        } catch (NoSuchFieldError e) {
        }
        // Maps the absent-setting default, and any failed lookup that left 0, to 0, so
        // createSession sets no location flag.
        if (-100 == installFlag) {
            installFlag = 0;
        }
        return installFlag;
    }

    // Copies one apk into the install session; a missing file is only logged, other IO errors are rethrown
    private void writeSession(String apkPath) throws IOException {
        File apk = new File(apkPath);
        String name = apk.getName();
        OutputStream out = null;
        InputStream in = null;
        try {
            PackageInstaller.Session session = null;
            try {
                session = Util.getAppContext().getPackageManager().getPackageInstaller().openSession(mSessionId);
                // On a null session it abandons the session, reports
                // INSTALL_CODE_ERROR_SESSION_NULL and returns normally to the caller.
                if (session == null) {
                    Util.getAppContext().getPackageManager().getPackageInstaller().abandonSession(mSessionId);
                    LogUtil.debugMsg("writeSession(), session is null");
                    callbackInstallFailed(INSTALL_CODE_ERROR_SESSION_NULL);
                    return;
                }
                in = new FileInputStream(apk);
                long sizeBytes = apk.length();
                LogUtil.debugMsg("apk " + apk.getAbsolutePath() + " sessionId : " + mSessionId + " normal install");
                // Each apk becomes a session entry named after its file, written from offset 0
                // with its declared length.
                out = session.openWrite(name, 0, sizeBytes);
                byte[] buffer = new byte[65536];
                int totalSize = 0;
                int c;
                // Copies in 64 KiB chunks; totalSize is an int used only for the log line.
                while ((c = in.read(buffer)) != -1) {
                    totalSize += c;
                    out.write(buffer, 0, c);
                }
                LogUtil.debugMsg("total size: " + totalSize);
                // fsync flushes the written bytes to the session before the stream and session are
                // closed.
                session.fsync(out);
            } finally {
                if (session != null) {
                    session.close();
                }
                if (null != out) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
                    }
                }
                if (null != in) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
        } catch (IOException e) {
            LogHelper.w(TAG, "writeSession failed : " + e.getMessage());
            throw e;
        }
    }

    private void callbackInstallSuccess() {
        // Callbacks post to the caller handler, so the caller receives results on its own thread
        // rather than the install thread.
        Message msg = Message.obtain();
        msg.what = INSTALL_CODE_SUCCESS;
        mCallerThreadHandler.sendMessage(msg);
    }

    private void callbackInstallFailed(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        mCallerThreadHandler.sendMessage(msg);
    }

    private void callbackUserAction(Intent intent) {
        Message msg = Message.obtain();
        msg.what = INSTALL_CODE_PENDING_USER_ACTION;
        // The Intent travels in Message.obj, so the receiver must read obj when what is
        // INSTALL_CODE_PENDING_USER_ACTION.
        msg.obj = intent;
        mCallerThreadHandler.sendMessage(msg);
    }
}
