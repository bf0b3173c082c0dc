package com.oplus.studycenter.usage.control.internal.quota

import com.oplus.studycenter.data.entity.UsageQuotaEntity

/**
 * 配额计算器: the seconds left of a quota given today's use (seconds); -1 when no quota limits it.
 * Granted extra time counts from the use at the moment it was first granted
 * (dailyQuotaWhenExtraTimeGranted); else the daily quota counts from zero.
 */
class QuotaCalculator {

    fun calculateDeviceRemainingTime(quota: UsageQuotaEntity?, usedTime: Long): Long {
        quota ?: return -1L
        if (quota.extraTime > 0) {
            return (quota.extraTime - (usedTime - quota.dailyQuotaWhenExtraTimeGranted)).coerceAtLeast(0)
        }
        if (quota.dailyQuota > 0) return (quota.dailyQuota - usedTime).coerceAtLeast(0)
        return -1L
    }

    fun calculateAppRemainingTime(quota: UsageQuotaEntity?, usedTime: Long, appPackage: String?): Long {
        if (appPackage == null || quota?.appPackage != appPackage) return -1L
        return calculateDeviceRemainingTime(quota, usedTime)
    }
}
