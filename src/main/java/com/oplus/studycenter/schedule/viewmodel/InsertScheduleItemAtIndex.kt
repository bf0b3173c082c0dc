/*
 * Inserts one schedule row, tagged multiType 2, at the given position in scheduleItems, pushing
 * the row there and all later rows down by one.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

internal fun ScheduleViewModel.insertScheduleItemAtIndex(schedule: ScheduleEntity, index: Int) {
    ScheduleItemViewModel(this@insertScheduleItemAtIndex, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.add(index, it)
    }
}
