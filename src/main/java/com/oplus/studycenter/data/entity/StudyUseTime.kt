package com.oplus.studycenter.data.entity

/**
 * 学习时长实体类
 * @property syncDate 时间
 * @property useTime 使用时长
 */
data class StudyUseTime(
    var syncDate: String?,
    var useTime: Long?
)
