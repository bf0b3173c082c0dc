/*
 * Replaces the row after a given position in scheduleItems with a new schedule row tagged
 * multiType 2.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

internal fun ScheduleViewModel.replaceScheduleItemAfterIndex(schedule: ScheduleEntity, index: Int) {
    ScheduleItemViewModel(this@replaceScheduleItemAfterIndex, schedule).apply {
        multiType = 2
    }.also {
        // Removing before adding keeps the list size unchanged.
        scheduleItems.removeAt(index + 1)
        scheduleItems.add(index + 1, it)
    }
}
