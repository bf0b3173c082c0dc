package com.oplus.studycenter.usercenter.data

/** The steps of an upgrade, as the upgrade dialog shows them. */
enum class UpgradeMode {
    CHECK_UPGRADE, START_DOWNLOAD, PAUSE_DOWNLOAD, DOWNLOAD_PROGRESS, DOWNLOAD_SUCCESS, DOWNLOAD_FAILED, INSTALL_FAILED
}
