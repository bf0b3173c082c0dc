/*
 * Appends a "none" placeholder row with view type 3 to the end of the schedule list.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.schedule.viewmodel.item.ScheduleNoneItemViewModel

internal suspend fun ScheduleViewModel.addNoneItemAtEnd() {
    val item = ScheduleNoneItemViewModel(this, "none")
    item.multiType = 3
    scheduleItems.add(item)
}
