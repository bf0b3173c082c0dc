package com.oplus.cytalia.schedule.viewmodel

import com.oplus.cytalia.data.entity.ScheduleEntity
import com.oplus.cytalia.schedule.viewmodel.item.ScheduleItemViewModel

/**
 * Replaces the row at index + 1, which must already exist; the list size stays the same.
 */
internal fun ScheduleViewModel.replaceScheduleItemAfterIndex(schedule: ScheduleEntity, index: Int) {
    ScheduleItemViewModel(this@replaceScheduleItemAfterIndex, schedule).apply {
        multiType = 2
    }.also {
        scheduleItems.removeAt(index + 1)
        scheduleItems.add(index + 1, it)
    }
}
