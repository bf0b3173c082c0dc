/*
 * Passes schedule operations straight to ScheduleDao and turns null query results into empty
 * lists.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.ScheduleDao
import com.oplus.studycenter.data.datasource.IScheduleLocalService
import com.oplus.studycenter.data.entity.ScheduleEntity

class ScheduleLocalService(private val dao: ScheduleDao) : IScheduleLocalService {
    override fun getAllCacheSchedule() = dao.findAll().orEmpty()

    override fun addCacheSchedule(entity: ScheduleEntity) = dao.insert(entity)

    override fun deleteSchedule(entity: ScheduleEntity) = dao.delete(entity)

    /**
     * calendarDate is matched by exact string equality, so date must use the stored text format.
     */
    override fun getOneDaySchedule(date: String) = dao.findByParams("calendarDate = ?", date).orEmpty()
}
