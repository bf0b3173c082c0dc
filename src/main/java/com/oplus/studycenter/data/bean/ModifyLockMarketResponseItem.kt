package com.oplus.studycenter.data.bean

/** The server's answer to an app-store lock change: the new version. */
data class ModifyLockMarketResponseItem(var version: String? = null, var flag: Boolean = false)
