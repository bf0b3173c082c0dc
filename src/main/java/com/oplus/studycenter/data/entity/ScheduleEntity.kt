package com.oplus.studycenter.data.entity

import java.io.Serializable
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period

data class ScheduleEntity(
    var id: Int?,
    var begin: String?,
    var calendarDate: String?, //"2022-08-18"
    var content: String?,
    var createTime: String?,
    var deleted: Int?,
    var end: String?,
    var ext: String?,
    var modifyTime: String?,
    var remindTime: String?,
    var source: String?,
    var title: String?,
    var userId: Int?
) : Serializable, Comparable<ScheduleEntity> {
    /** The day the schedule starts on: its calendar date. */
    val startDate: String? get() = calendarDate

    companion object {
        /** Schedules of the study plan page. */
        const val SOURCE_SCHEDULE = "schedule"
    }

    // Later dates first; on the same date, later begin times first
    override operator fun compareTo(other: ScheduleEntity): Int {
        // Both calendarDate values must be ISO yyyy-MM-dd; a null or any other format throws while
        // sorting.
        val p: Period =
            Period.between(LocalDate.parse(calendarDate), LocalDate.parse(other.calendarDate))
        // Begin times decide only when the dates are equal; e.g. begins 09:00 and 10:30 give
        // -90.
        return if (!p.isZero) {
            if (p.isNegative) 1 else -1
        } else (-Duration.between(
            LocalDateTime.parse(begin),
            LocalDateTime.parse(other.begin)
        ).toMinutes()).toInt()
    }
}
