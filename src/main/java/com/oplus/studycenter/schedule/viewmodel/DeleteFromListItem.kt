/*
 * Removes the given schedule row from the schedule list and changes no other rows.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel

internal suspend fun ScheduleViewModel.deleteFromListItem(item: ScheduleItemViewModel) {
    scheduleItems.remove(item)
}
