package com.oplus.studycenter.data.entity

/**
 * 日程计划响应实体类
 * @property calendarDate 日程计划日期(yyyy-MM-dd)
 * @property calendarItems 日程计划集合
 */
data class ScheduleResponseEntity(
    val calendarDate: String?,
    val totNum: Int?,
    val calendarItems: List<SchedulePlanEntity>?
)
