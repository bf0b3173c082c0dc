/*
 * Groups a kid uid and a device id with app and study use-time statistics.
 */
package com.oplus.studycenter.data.entity

data class HttpSyncAppUseTimeEntity(
    val kidUid: Long?,
    val deviceId: String, // 设备 id
    val useTimeStatisList: List<HttpAppUsageInfoSyncEntity>?,
    val studyUseTimeStatisList: StudyUseTimeStatis?,
)
