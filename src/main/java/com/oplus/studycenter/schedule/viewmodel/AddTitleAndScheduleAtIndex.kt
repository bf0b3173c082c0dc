/*
 * Places a calendarDate title row and its schedule row at a given position in scheduleItems,
 * shifting existing rows down; titles get multiType 1, schedules 2.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel

internal fun ScheduleViewModel.addTitleAndScheduleAtIndex(schedule: ScheduleEntity, index: Int) {
    schedule.calendarDate?.let { calendarDate ->
        ScheduleTitleItemViewModel(this@addTitleAndScheduleAtIndex, calendarDate).apply {
            multiType = 1
        }
    }.also {
        // For index 3 the title lands at 3, the schedule at 4, and the old row 3 moves to 5.
        scheduleItems.add(index, it)
    }

    ScheduleItemViewModel(this@addTitleAndScheduleAtIndex, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.add(index + 1, it)
    }
}
