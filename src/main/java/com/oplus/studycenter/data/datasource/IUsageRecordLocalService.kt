/*
 * Declares inserts, updates, deletes and queries on UsageRecordEntity rows by child, app and date.
 * Each write answers a Boolean.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.UsageRecordEntity

/** The usage sessions recorded on this device. */
interface IUsageRecordLocalService {
    fun insert(record: UsageRecordEntity): Boolean
    /**
     * Takes the whole list in one call and answers one Boolean for it.
     */
    fun insertAll(records: List<UsageRecordEntity>): Boolean
    fun update(record: UsageRecordEntity): Boolean
    fun delete(record: UsageRecordEntity): Boolean
    fun getRecordsByChildAndDate(childId: Long, date: String): List<UsageRecordEntity>
    fun getRecordsByChildAppAndDate(childId: Long, appPackage: String, date: String): List<UsageRecordEntity>
    /**
     * Dates are Strings and sessionType an Int; the rows are those of the child between startDate
     * and endDate with that session type.
     */
    fun getRecordsByChildTimeRangeAndType(childId: Long, startDate: String, endDate: String, sessionType: Int): List<UsageRecordEntity>
}
