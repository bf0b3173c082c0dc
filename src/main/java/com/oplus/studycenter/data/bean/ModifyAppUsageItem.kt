package com.oplus.studycenter.data.bean

/** The server's answer to an app time-limit change: the app list's new version. */
data class ModifyAppUsageItem(var appListSeqNum: String? = null)
