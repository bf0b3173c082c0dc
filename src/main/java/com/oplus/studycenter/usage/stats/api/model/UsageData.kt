package com.oplus.studycenter.usage.stats.api.model

/** One day's use (seconds): in all, in the study center, and per app. */
data class UsageData(
    val date: String,
    val totalDuration: Long,
    val cytaLiaDuration: Long,
    val appDurations: Map<String, Long>
)
