package com.cdo.oaps.api.download;

/** Stand-in for the app store's OAPS SDK: hears each change of the store's downloads. */
public abstract class IDownloadIntercepter {
    public abstract void onChange(DownloadInfo downloadInfo);
}
