package com.oplus.studycenter.data.entity

/** An app's usage per day, kept as JSON in AppInfoEntity.usageTimes. */
data class AppUsageTimesEntity(var times: ArrayList<AppUsageTimeEntity> = ArrayList()) {
    data class AppUsageTimeEntity(var data: Long = 0, var times: Long = 0)
}
