/*
 * Inserts one schedule row, tagged multiType 2, into scheduleItems just after the given position,
 * without adding any title row.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

internal fun ScheduleViewModel.insertScheduleItemAfterIndex(schedule: ScheduleEntity, index: Int) {
    ScheduleItemViewModel(this@insertScheduleItemAfterIndex, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.add(index + 1, it)
    }
}
