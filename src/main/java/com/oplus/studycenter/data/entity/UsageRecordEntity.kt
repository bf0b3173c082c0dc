package com.oplus.studycenter.data.entity

/**
 * 使用记录
 */
data class UsageRecordEntity(
    val id: Long? = null,
    val childId: Long = 0L,
    val appPackage: String = "",
    val sessionType: Int = 0,
    val sessionStart: Long = 0L,
    val sessionEnd: Long = 0L,
    val durationMs: Long = 0L,
    val date: String = "",
    val hasPause: Boolean = false,
    val totalPauseDurationMs: Long = 0L,
    val createdAt: Long = 0L
)
