package com.cdo.oaps.api.download;

/**
 * Stand-in for the app store's OAPS SDK: the state of one package's download. Status 0 downloading,
 * 5 done, 8 failed (error code -10002: cancelled by the caller).
 */
public final class DownloadInfo {
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_FAILED = 8;
    public static final int ERROR_CANCELLED = -10002;

    private final String pkgName;
    private final float percent;
    private final long totalLength;
    private final int status;
    private final int errorCode;

    public DownloadInfo(String pkgName, float percent, long totalLength, int status, int errorCode) {
        this.pkgName = pkgName;
        this.percent = percent;
        this.totalLength = totalLength;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public float getPercent() {
        return percent;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
