package com.oplus.studycenter.data.entity

/** An app's usage per day, kept as JSON in AppInfoEntity.usageTimes. */
data class AppUsageTimesEntity(var times: List<AppUsageTimeEntity>? = null) {
    data class AppUsageTimeEntity(var data: Long = 0, var times: Long = 0)
}
