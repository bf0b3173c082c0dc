package com.oplus.studycenter.data.entity

/** The server's answer to a batch time-limit change: the app list's new version. */
data class BatchExchangeUseDurationResponse(var appListSeqNum: Long = 0)
