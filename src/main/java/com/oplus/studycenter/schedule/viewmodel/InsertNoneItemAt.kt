/*
 * Inserts a "none" placeholder row with view type 3 at the given index, so later rows move down.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.schedule.viewmodel.item.ScheduleNoneItemViewModel

internal suspend fun ScheduleViewModel.insertNoneItemAt(index: Int) {
    val item = ScheduleNoneItemViewModel(this, "none")
    item.multiType = 3
    scheduleItems.add(index, item)
}
