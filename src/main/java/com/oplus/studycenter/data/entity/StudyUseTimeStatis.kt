package com.oplus.studycenter.data.entity

/**
 * 学习时长统计总实体类
 * @property appId 应用ID
 * @property appLogo 应用图标
 * @property appName 应用名称
 * @property deviceId 设备ID
 * @property kidUid 孩子ID
 * @property useTimeList 具体使用时长列表
 */
data class StudyUseTimeStatis(
    var appId: String?,
    var appLogo: String?,
    var appName: String?,
    var deviceId: String?,
    var kidUid: Long?,
    var useTimeList: List<StudyUseTime>?
)
