package com.oplus.studycenter.data.entity

/** One time limit set for several apps at once. */
data class BatchExchangeUseDurationBody(
    var appIds: List<String>,
    var useTimeLimitOnce: Int,
    var appListSeqNum: Long,
    var showFlag: Int
)
