/*
 * Adds usage records and reads one child's records for a given date, both by delegating to
 * UsageRecordModel.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.entity.UsageRecordEntity
import com.oplus.studycenter.data.repository.model.UsageRecordModel

class UsageRecordRepository(private val model: UsageRecordModel) {
    suspend fun insertRecord(record: UsageRecordEntity) = model.insertRecord(record)
    suspend fun getRecordsByChildAndDate(childId: Long, date: String) = model.getRecordsByChildAndDate(childId, date)
}
