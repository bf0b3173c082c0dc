package com.heytap.upgrade.model;

/** Stand-in for the upgrade SDK's answer (the SDK is the maker's): the version offered for the app, if any. */
public class UpgradeInfo {
    /** 0: no newer version; 1: a newer version may be installed; 2: it must be. */
    public int upgradeFlag;
    public long versionCode;
    public String versionName;
    public long downloadFileSize;
    public String upgradeComment;
    public String downUrl;

    public boolean isUpgradeAvailable() {
        return upgradeFlag == 1 || upgradeFlag == 2;
    }
}
