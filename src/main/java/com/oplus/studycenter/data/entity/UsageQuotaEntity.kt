package com.oplus.studycenter.data.entity

/**
 * 使用配额
 */
data class UsageQuotaEntity(
    val id: Long? = null,
    val childId: Long = 0L,
    val quotaType: String = "",
    val appPackage: String? = null,
    val dailyQuota: Long = 0L,
    val extraTime: Long = 0L,
    val dailyQuotaWhenExtraTimeGranted: Long = 0L, // 补时成功时的原始配额
    val createdTime: Long = 0L,
    val updatedTime: Long = 0L
)
