/*
 * Declares the cache operations on ScheduleEntity rows: read all, add one (answering a Long),
 * delete one (answering an Int), and read one date's rows.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.ScheduleEntity

/** The schedules cached on this device. */
interface IScheduleLocalService {
    fun getAllCacheSchedule(): List<ScheduleEntity>
    fun addCacheSchedule(entity: ScheduleEntity): Long
    fun deleteSchedule(entity: ScheduleEntity): Int
    /**
     * date is matched as a string, so its format must match the one the rows were saved with.
     */
    fun getOneDaySchedule(date: String): List<ScheduleEntity>
}
