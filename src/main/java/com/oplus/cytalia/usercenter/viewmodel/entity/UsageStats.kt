package com.oplus.cytalia.usercenter.viewmodel.entity

data class UsageStats(
    val consecutiveDays: Int,
    val averageDailyUsage: String,
    val todayUsage: String,
    val weekUsage: String
)
