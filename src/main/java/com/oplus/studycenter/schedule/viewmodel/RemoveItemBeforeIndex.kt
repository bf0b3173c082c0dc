package com.oplus.studycenter.schedule.viewmodel

/**
 * Removes the row one position before index, so index must be from 1 to size.
 */
internal suspend fun ScheduleViewModel.removeItemBeforeIndex(index: Int) {
    scheduleItems.removeAt(index - 1)
}
