package com.cdo.oaps.api.download;

import android.content.Context;

import com.cdo.oaps.api.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app store's OAPS download service (the maker's store, which can't be had). It
 * keeps the downloads it is asked for and tells the registered interceptors of each change: a
 * started download is at 0 %, a cancelled one fails with {@link DownloadInfo#ERROR_CANCELLED}.
 * There is no store to fetch from, so no download gets further than its start.
 */
public final class DownloadApi {
    private static DownloadApi instance;

    private final List<IDownloadIntercepter> intercepters = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadInfo> downloads = new LinkedHashMap<>();

    private DownloadApi() {
    }

    public static synchronized DownloadApi getInstance(Context context) {
        if (instance == null) instance = new DownloadApi();
        return instance;
    }

    /** Whether the store's download service is there. */
    public boolean support() {
        return true;
    }

    public void register(IDownloadIntercepter intercepter, Callback callback) {
        if (intercepter != null && !intercepters.contains(intercepter)) intercepters.add(intercepter);
        if (callback != null) callback.onResponse(new Callback.Response(1));
    }

    public void unRegister(IDownloadIntercepter intercepter) {
        intercepters.remove(intercepter);
    }

    /** Tells the interceptors where the package's download stands, if the store has one. */
    public void sync(String pkgName) {
        DownloadInfo info = get(pkgName);
        if (info != null) notifyChange(info);
    }

    public void start(DownloadParams params) {
        DownloadInfo info = new DownloadInfo(params.getPkgName(), 0f, 0L, DownloadInfo.STATUS_DOWNLOADING, 0);
        synchronized (downloads) {
            downloads.put(params.getPkgName(), info);
        }
        notifyChange(info);
    }

    public void cancel(String pkgName) {
        DownloadInfo info;
        synchronized (downloads) {
            info = downloads.remove(pkgName);
        }
        if (info != null) {
            notifyChange(new DownloadInfo(pkgName, info.getPercent(), info.getTotalLength(),
                    DownloadInfo.STATUS_FAILED, DownloadInfo.ERROR_CANCELLED));
        }
    }

    /** The package's download as the store keeps it, or null. */
    public DownloadInfo get(String pkgName) {
        synchronized (downloads) {
            return downloads.get(pkgName);
        }
    }

    private void notifyChange(DownloadInfo info) {
        for (IDownloadIntercepter intercepter : intercepters) intercepter.onChange(info);
    }
}
