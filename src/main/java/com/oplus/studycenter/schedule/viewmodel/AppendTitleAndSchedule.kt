/*
 * Appends a calendarDate title row followed by the schedule's own row to the end of scheduleItems,
 * marking the title multiType 1 and the schedule 2.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel

internal fun ScheduleViewModel.appendTitleAndSchedule(schedule: ScheduleEntity) {
    schedule.calendarDate?.let { calendarDate ->
        ScheduleTitleItemViewModel(this@appendTitleAndSchedule, calendarDate).apply {
            multiType = 1
        }
    }.also {
        // The title is added first so it sits directly above its schedule.
        scheduleItems.add(it)
    }

    ScheduleItemViewModel(this@appendTitleAndSchedule, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.add(it)
    }
}
