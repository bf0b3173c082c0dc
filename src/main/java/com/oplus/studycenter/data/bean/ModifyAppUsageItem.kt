package com.oplus.studycenter.data.bean

/** The server's answer to an app time-limit change: the app list's new version, the app and its new limit (minutes). */
data class ModifyAppUsageItem(var appListSeqNum: String? = null, var appId: String = "", var useTimeLimitOnce: Int? = null)
