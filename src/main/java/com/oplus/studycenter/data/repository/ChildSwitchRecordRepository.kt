package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.entity.ChildSwitchRecordEntity
import com.oplus.studycenter.data.repository.model.ChildSwitchRecordModel

/** Which child was current on this device, and since when. */
class ChildSwitchRecordRepository(private val model: ChildSwitchRecordModel) {
    suspend fun recordSwitch(record: ChildSwitchRecordEntity) = model.insert(record)

    /** The child switched to last at or before [time], null before the first switch. */
    suspend fun getChildIdAtTime(time: Long): Long? = model.getRecordBeforeTime(time)?.cid

    suspend fun getRecordsByTimeRange(startTime: Long, endTime: Long) = model.getRecordsByTimeRange(startTime, endTime)
}
