/*
 * Inserts a title row built from the schedule's calendarDate, then a row for the schedule itself,
 * into scheduleItems right after a given position, tagging them multiType 1 and 2.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel

internal fun ScheduleViewModel.addTitleAndScheduleAfterIndex(schedule: ScheduleEntity, index: Int) {
    schedule.calendarDate?.let { calendarDate ->
        ScheduleTitleItemViewModel(this@addTitleAndScheduleAfterIndex, calendarDate).apply {
            multiType = 1
        }
    }.also {
        // For index 3 the title goes to 4 and the schedule to 5, so the pair stays adjacent.
        scheduleItems.add(index + 1, it)
    }

    ScheduleItemViewModel(this@addTitleAndScheduleAfterIndex, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.add(index + 2, it)
    }
}
