package com.oplus.studycenter.data.entity

import java.io.Serializable
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * 日程计划实体类
 * @property id 计划Id
 * @property begin 开始时间
 * @property calendarDate 日程计划日期(yyyy-MM-dd)
 * @property content 描述
 * @property deleted 是否删除
 * @property end 结束时间
 * @property ext 拓展字段
 * @property modifyTime 修改时间
 * @property remindTime 提醒时间
 * @property title 标题
 * @property userId 家长userId
 * @property repeatType 重复规则
 * @property notifyTime reminder time
 * @property completeTime when it was done
 * @property duration planned minutes
 */
data class SchedulePlanEntity(
    var id: Int? = null,
    var begin: String? = null,
    var calendarDate: String? = null,
    var content: String? = null,
    var createTime: String? = null,
    var deleted: Int = 0,
    var end: String? = null,
    var ext: String? = null,
    var modifyTime: String? = null,
    var remindTime: String? = null,
    var source: String? = null,
    var title: String? = null,
    var userId: Int? = null,
    var extObj: ExtObjEntity? = null,
    var repeatType: Int? = null,
    var status: String? = null,
    var notifyTime: String? = null,
    var completeTime: String? = null,
    var duration: Int? = null
) : Serializable, Comparable<SchedulePlanEntity> {

    // Later calendar dates sort first; on the same date, later begin times sort first.
    override fun compareTo(other: SchedulePlanEntity): Int {
        // Both dates must be ISO yyyy-MM-dd; a null or differently formatted value throws instead
        // of comparing.
        val f1 = LocalDate.parse(this.calendarDate)
        val f2 = LocalDate.parse(other.calendarDate)
        // Negative when other's date is later than this one's.
        val dateD = f1.compareTo(f2)

        if (dateD != 0) return dateD

        // Reached only on equal dates; begin must be an ISO local date-time with a 'T'
        // separator.
        val df1 = LocalDateTime.parse(this.begin)
        val df2 = LocalDateTime.parse(other.begin)
        // toMinutes truncates, so begins 90 seconds apart give -1 and under a minute give 0.
        val dateTimeD = -Duration.between(df1, df2).toMinutes().toInt()

        return dateTimeD
    }
}
