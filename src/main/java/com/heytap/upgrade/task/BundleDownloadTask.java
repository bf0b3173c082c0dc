/*
 * Downloads every split APK of a bundle upgrade in parallel on a background executor and reports
 * one combined progress stream and outcome to the listeners on the UI thread. The constructor
 * takes the split list, sums the declared sizes and seeds a retry counter of zero for each split
 * name. startDownload submits one FutureTask per split. Each task's listener keeps a shared map of
 * bytes per file, so the overall percentage is the sum of the latest sizes over the total, and
 * success is reported only once every split has finished. Failures are retried per split, with the
 * URL chosen by retry count, and two reasons switch to a single universal-APK download. The static
 * BaseSDKInner.stopDownload flag, set by stopDownload, both cancels the work and silences every
 * callback that checks it.
 */
package com.heytap.upgrade.task;

import android.os.AsyncTask;

import com.heytap.upgrade.DownloadParam;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.inner.BaseSDKInner;
import com.heytap.upgrade.interfaces.INetDownloadListener;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.DownloadHooker;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.NetManager;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BundleDownloadTask {

    /**
     * A split's counter runs from 0 to this limit, so each split gets five re-downloads after its
     * first attempt before the failure is final.
     */
    private static final int MAX_RETRY_TIME = 5;

    /**
     * Denominator of the overall percentage; it is zero when the split list is null or empty, and
     * startDownload fails early with 20001 in that case.
     */
    private long totalFileSize = 0;
    /**
     * Sum of the latest reported size of every file, kept current by adding the change between
     * reports rather than the raw size.
     */
    private volatile AtomicLong totalDownloadSize = new AtomicLong(0);

    /**
     * Counts finished splits; the success callback fires only when this reaches the split count.
     */
    private volatile AtomicInteger successCount = new AtomicInteger(0);
    private volatile AtomicInteger lastProgress = new AtomicInteger(0);

    private String packageName;
    private File mDownloadDir;
    private List<SplitFileInfoDto> splitFileList;
    private UpgradeInfo upgradeInfo;
    private List<IUpgradeDownloadListener> downloadListeners;
    private ExecutorService background;
    private Executor uiThread;
    /**
     * Maps each download file's absolute path to the byte count it last reported, so a new report
     * can be turned into a change.
     */
    private volatile ConcurrentHashMap<String, Long> downloadSizeMap;
    /**
     * startDownload adds to this list while cancel iterates it, so both synchronize on the list
     * itself.
     */
    private List<FutureTask<Void>> futureTasks;
    /**
     * Keyed by split name; the value also picks which mirror URL getDownloadUrl uses.
     */
    private ConcurrentHashMap<String, Integer> featureRetryTimeMap;
    /**
     * Set by cancel; startDownload checks it after each submit, so tasks submitted after a cancel
     * are cancelled as well.
     */
    private AtomicBoolean mCancelled = new AtomicBoolean();
    private DownloadParam downloadParam;
    /**
     * Created only when the code falls back to the universal APK; cancel also stops it.
     */
    private UpgradeDownloadTask upgradeDownloadTask = null;

    private static final String TAG = "upgrade_download";

    private BundleDownloadTask(DownloadParam downloadParam, List<IUpgradeDownloadListener> listener) {
        this.downloadParam = downloadParam;
        this.packageName = downloadParam.getPackageName();
        this.upgradeInfo = downloadParam.getUpgradeInfo();
        splitFileList = upgradeInfo.getSplitFileList();
        downloadListeners = listener;
        background = UpgradeExecutors.backgroundThread();
        uiThread = UpgradeExecutors.uiThread();
        totalFileSize = calculateTotalFileSize();
        downloadSizeMap = new ConcurrentHashMap<>();
        futureTasks = new ArrayList<>();
        featureRetryTimeMap = new ConcurrentHashMap<>();
        mDownloadDir = UpgradeSDK.instance.getInitParam().getDownloadDir();

        // Clears the global stop flag, otherwise every callback of this new task would be silenced
        // by an earlier stop.
        BaseSDKInner.stopDownload = false;
        // Seeding every split with 0 lets getDownloadUrl and onDownloadFailed unbox the value
        // without a null check.
        if (null != splitFileList) {
            for (SplitFileInfoDto file : splitFileList) {
                featureRetryTimeMap.put(file.getSplitName(), 0);
            }
        }
    }

    public static BundleDownloadTask newInstance(DownloadParam downloadParam, List<IUpgradeDownloadListener> listener) {
        return new BundleDownloadTask(downloadParam, listener);
    }

    /**
     * start download task
     */
    public void startDownload() {
        LogUtil.keyMsg(TAG, " startDownload, packageName=" + packageName);
        // Posted before validation, so listeners may see onStartDownload followed at once by
        // failure 20001.
        callbackOnStartDownload();
        if (splitFileList == null || splitFileList.size() == 0) {
            callbackOnDownloadFailed(20001);
            return;
        }

        // When the hooker reports the files already handled, success is sent with a null file and
        // nothing is downloaded.
        if (DownloadHooker.beforeDownload(mDownloadDir, packageName, upgradeInfo)) {
            callbackOnDownloadSuccess(null);
            return;
        }

        for (final SplitFileInfoDto splitFileInfoDto : splitFileList) {
            // The path is keyed by the split's MD5; createFutureTask builds the same path, so this
            // File is the one the task writes.
            final File downloadFile = new File(PathUtil.getDownloadApkFilePath(mDownloadDir.getAbsolutePath(), packageName, splitFileInfoDto.getMd5()));
            final String featureName = splitFileInfoDto.getSplitName();
            FutureTask<Void> task = createFutureTask(packageName, splitFileInfoDto, new INetDownloadListener() {
                @Override
                public void onDownloadSuccess(File apkFile) {
                    // With three splits, the third success returns 3, which equals the list size
                    // and triggers the single success callback.
                    int finishedCount = successCount.incrementAndGet();
                    LogUtil.keyMsg(TAG, "download success, packageName=" + packageName + ", featureName=" + featureName);
                    if (finishedCount < splitFileList.size()) {
                        LogUtil.keyMsg(TAG, "downloading other apks...");
                    } else {
                        LogUtil.keyMsg(TAG, "all bundle apk download success");
                        callbackOnDownloadSuccess(null);
                    }
                }

                @Override
                public void onUpdateDownloadProgress(int progress, long downloadSize) {
                    // Example: if this file last reported 400 bytes and now reports 1000, 600 is
                    // added to the total and 1000 is stored.
                    long beforeSize = downloadSizeMap.get(downloadFile.getAbsolutePath()) == null ? 0 : downloadSizeMap.get(downloadFile.getAbsolutePath());
                    totalDownloadSize.addAndGet(downloadSize - beforeSize);
                    downloadSizeMap.put(downloadFile.getAbsolutePath(), downloadSize);
                    // Example: 1500 of 2000 total bytes gives 1500*100/2000 = 75.
                    int currentProgress = (int) ((totalDownloadSize.get() * 100) / totalFileSize);
                    // Above 100 means more bytes arrived than the declared sizes, which is treated
                    // as failure 20005 and the file is deleted.
                    if (currentProgress > 100) {
                        callbackOnDownloadFailed(20005);
                        downloadFile.delete();
                        return;
                    }
                    //当进度超过上次进度或下载大小超过设置大小时才回调
                    if (currentProgress > lastProgress.get() || downloadParam.getUpdateSize() <= downloadSize - beforeSize) {
                        callbackOnUpdateProgress(currentProgress);
                        // Moves lastProgress to currentProgress.
                        lastProgress.addAndGet(currentProgress - lastProgress.get());
                    }
                }


                @Override
                public void onDownloadFailed(int reason) {
                    int retryTime = featureRetryTimeMap.get(splitFileInfoDto.getSplitName());
                    LogUtil.keyMsg(TAG, "onDownloadFail, packageName=" + packageName + ", featureName=" + featureName
                            + ", reason=" + reason + ", try time=" + retryTime);
                    // Limit reached for this split; the choice between fallback and final failure
                    // depends on the reason.
                    if (retryTime >= MAX_RETRY_TIME) {
                        LogUtil.keyMsg(TAG, "feature package download retry time limit reached, stop retry, packageName="
                                + packageName + ", featureName=" + featureName);
                        //这两种错误码时改为下载universal apk
                        if (20003 == reason || 20004 == reason) {
                            LogHelper.w(TAG, "retry time reach " + splitFileList.size() * MAX_RETRY_TIME + "times, try download universal apk");
                            // stopDownload cancels the other split tasks before the fallback
                            // exists, then the flag is cleared so callbacks checking it are not
                            // silenced for the universal download.
                            stopDownload();
                            BaseSDKInner.stopDownload = false;
                            downloadUniversalApk();
                            return;
                        }
                        // The logged count is splits times the limit, not this split's own count.
                        LogHelper.w(TAG, "retry time reach " + splitFileList.size() * MAX_RETRY_TIME + "times, callback onDownloadFailed method");
                        // callbackOnDownloadFailed itself calls stopDownload, so the remaining
                        // splits are cancelled too.
                        callbackOnDownloadFailed(reason);
                        return;
                    }

                    if (reason != 20013) {
                        LogUtil.keyMsg(TAG, "retry download, packageName=" + packageName + ", featureName=" + featureName + "retryTime=" + (retryTime + 1));
                        // The counter rises before downloading again, so getDownloadUrl picks the
                        // next URL. The retry reuses this listener and runs on the current thread,
                        // not as a new FutureTask.
                        featureRetryTimeMap.put(splitFileInfoDto.getSplitName(), ++retryTime);
                        download(packageName, splitFileInfoDto, downloadFile, this);
                    } else {//Md5 error
                        LogUtil.keyMsg(TAG, "confirm download failed, reason: wrong md5, packageName=" + packageName + ", featureName=" + featureName);
                        // An MD5 mismatch is never retried: the file is removed, the counter reset
                        // and the whole bundle failed.
                        Util.deletePackage(downloadFile);
                        featureRetryTimeMap.put(splitFileInfoDto.getSplitName(), 0);
                        callbackOnDownloadFailed(reason);
                    }
                }

                @Override
                public void onPaused() {
                    callbackOnPauseDownload();
                    LogUtil.keyMsg(TAG, "onPauseDownload, packageName=" + packageName + ", featureName=" + featureName);
                }

                @Override
                public void onCanceled() {
                    LogUtil.keyMsg(TAG, "onUpgradeCancel, upgradeInfo=" + upgradeInfo);
                    callbackOnDownloadCancel(upgradeInfo);
                }
            });
            background.submit(task);
            synchronized (futureTasks) {
                futureTasks.add(task);
            }
            if (mCancelled.get()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Split tasks get mayInterruptIfRunning as passed, while the universal fallback is always
     * interrupted.
     */
    private void cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        if (futureTasks != null) {
            synchronized (futureTasks) {
                for (FutureTask<Void> futureTask : futureTasks) {
                    futureTask.cancel(mayInterruptIfRunning);
                }
            }
        }
        if (upgradeDownloadTask != null) {
            upgradeDownloadTask.cancel(true);
        }
    }

    public void stopDownload() {
        LogUtil.keyMsg(TAG, "stopDownload");
        // Set before cancelling so callbacks raised by the cancellation are dropped by their flag
        // checks.
        BaseSDKInner.stopDownload = true;
        cancel(true);
    }

    public boolean isDownloading() {
        // False after either this task's own cancel or any global stop.
        return !mCancelled.get() && !BaseSDKInner.stopDownload;
    }

    /**
     * Every callback method follows this shape: check the stop flag on the calling thread, then
     * post to the UI executor and skip null listeners.
     */
    private void callbackOnStartDownload() {
        if (BaseSDKInner.stopDownload) {
            return;
        }

        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                if (downloadListeners != null) {
                    LogUtil.keyMsg(TAG, "onsStartDownload");
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            listener.onStartDownload();
                        }
                    }
                }
            }
        });
    }

    private void callbackOnPauseDownload() {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                if (downloadListeners != null) {
                    LogUtil.keyMsg(TAG, "onsPauseDownload");
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            listener.onPauseDownload();
                        }
                    }
                }
            }
        });

    }

    private void callbackOnUpdateProgress(final int currentProgress) {
        //stopDownload时只停止下载工作，不进行消息回调
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                if (downloadListeners != null) {
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            // The byte total is read when the runnable runs, so it can be newer
                            // than currentProgress.
                            listener.onUpdateDownloadProgress(currentProgress, totalDownloadSize.get());
                        }
                    }
                }
            }
        });
    }

    /**
     * Both callers in this class pass null, since a bundle has no single result file.
     */
    private void callbackOnDownloadSuccess(final File apkFile) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        LogUtil.keyMsg(TAG, "onsDownloadSuccess");
        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                if (downloadListeners != null) {
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            listener.onDownloadSuccess(apkFile);
                        }
                    }
                }
            }
        });
    }

    private void callbackOnDownloadFailed(final int reason) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        // Calling stopDownload first sets the flag, so a failure from another split returns at the
        // check above and listeners get onDownloadFail only once.
        stopDownload();
        LogUtil.keyMsg(TAG, "onDownloadFailed");
        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                if (downloadListeners != null) {
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            listener.onDownloadFail(reason);
                        }
                    }
                }
            }
        });
    }

    private void callbackOnDownloadCancel(final UpgradeInfo upgradeInfo) {
        if (BaseSDKInner.stopDownload) {
            return;
        }
        uiThread.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.keyMsg(TAG, "onsDownloadCancel");
                if (downloadListeners != null) {
                    for (IUpgradeDownloadListener listener : downloadListeners) {
                        if (listener != null) {
                            listener.onUpgradeCancel(upgradeInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds each split's declared size; it is called from the constructor, so the sizes must be
     * known before downloading.
     */
    private long calculateTotalFileSize() {
        if (splitFileList == null || splitFileList.size() == 0) {
            return 0;
        }
        long totalSize = 0;
        for (SplitFileInfoDto splitFileInfoDto : splitFileList) {
            totalSize += splitFileInfoDto.getSize();
        }
        return totalSize;
    }

    private FutureTask<Void> createFutureTask(final String packageName, final SplitFileInfoDto splitFileInfoDto,
                                              final INetDownloadListener listener) {
        // Runs on a background thread and performs the first attempt synchronously; missing parent
        // directories are created first.
        Callable<Void> downloadCommand = () -> {
            File file = new File(PathUtil.getDownloadApkFilePath(mDownloadDir.getAbsolutePath(), packageName, splitFileInfoDto.getMd5()));
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            download(packageName, splitFileInfoDto, file, listener);
            return null;
        };
        return new FutureTask<>(downloadCommand);
    }

    private void download(String packageName, SplitFileInfoDto splitFileInfoDto, File downloadFile, final INetDownloadListener listener) {
        String downloadUrl = getDownloadUrl(splitFileInfoDto);
        LogUtil.debugMsg("package=" + packageName + ", file=" + downloadFile.getName() + ",url=" + downloadUrl);
        // A new NetManager for every attempt, including retries, so no connection state carries
        // over between attempts.
        NetManager netManager = new NetManager();
        netManager.download(packageName, downloadUrl, downloadFile,
                splitFileInfoDto.getMd5(), splitFileInfoDto.getSize(), listener);
    }

    private String getDownloadUrl(SplitFileInfoDto splitFileInfoDto) {
        // Example: the first attempt uses URL index 0, and after one failure the counter is 1, so
        // index 1 is used.
        int retryTime = featureRetryTimeMap.get(splitFileInfoDto.getSplitName());
        return splitFileInfoDto.getDownUrl(retryTime);
    }

    /**
     * Passes the same listeners, so the universal download reports to the same listener objects
     * that this task uses.
     */
    private void downloadUniversalApk() {
        if (this.upgradeDownloadTask == null) {
            this.upgradeDownloadTask = new UpgradeDownloadTask(downloadParam, downloadListeners);
        }
        upgradeDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
