/*
 * Bundles usage figures: a whole-number day streak plus three usage values kept as strings.
 */
package com.oplus.studycenter.usercenter.viewmodel.entity

data class UsageStats(
    val consecutiveDays: Int,
    val averageDailyUsage: String,
    val todayUsage: String,
    val weekUsage: String
)
