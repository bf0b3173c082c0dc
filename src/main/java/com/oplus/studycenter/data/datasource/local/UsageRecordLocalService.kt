/*
 * Wraps UsageRecordDao for per-child usage records, turning DAO counts into Booleans and null
 * query results into empty lists.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.UsageRecordDao
import com.oplus.studycenter.data.datasource.IUsageRecordLocalService
import com.oplus.studycenter.data.entity.UsageRecordEntity

class UsageRecordLocalService(private val dao: UsageRecordDao) : IUsageRecordLocalService {
    override fun insert(record: UsageRecordEntity) = dao.insert(record) > 0

    /**
     * Inserts in order and stops at the first failure, leaving the earlier records stored. An
     * empty list returns true.
     */
    override fun insertAll(records: List<UsageRecordEntity>) = records.all { insert(it) }

    override fun update(record: UsageRecordEntity) = dao.update(record) > 0

    override fun delete(record: UsageRecordEntity) = dao.delete(record) > 0

    override fun getRecordsByChildAndDate(childId: Long, date: String) =
        dao.findByParams("childId = ? AND date = ?", childId, date).orEmpty()

    override fun getRecordsByChildAppAndDate(childId: Long, appPackage: String, date: String) =
        dao.findByParams("childId = ? AND appPackage = ? AND date = ?", childId, appPackage, date).orEmpty()

    /**
     * Both ends of the date range are inclusive and compared as text, so the range only works if
     * dates are stored in a form that sorts as text.
     */
    override fun getRecordsByChildTimeRangeAndType(childId: Long, startDate: String, endDate: String, sessionType: Int) =
        dao.findByParams("childId = ? AND date >= ? AND date <= ? AND sessionType = ?", childId, startDate, endDate, sessionType).orEmpty()
}
