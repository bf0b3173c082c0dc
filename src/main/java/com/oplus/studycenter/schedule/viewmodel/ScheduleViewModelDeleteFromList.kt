/*
 * Updates the schedule list after a schedule is deleted. It lowers todayPosition for past-dated
 * items, launches UI blocks and removes the cached copy from the repository. It then inspects the
 * title row before deletePosition and launches one of four blocks, depending on whether that title
 * is last or followed by another title, and whether it is today's title.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleItemViewModel
import com.oplus.studycenter.schedule.viewmodel.item.ScheduleTitleItemViewModel
import java.time.LocalDate

internal suspend fun ScheduleViewModel.deleteFromListSuspend(
    scheduleViewModelItem: ScheduleItemViewModel,
    deletePosition: Int
) {
    // LocalDate.parse expects ISO year-month-day text and throws on anything else.
    val dateFromInfo = LocalDate.parse((scheduleViewModelItem.data.value as ScheduleEntity).calendarDate)
    val isTimeBeforeToday = dateFromInfo.isBefore(LocalDate.now())
    // Each past-dated deletion lowers todayPosition by one.
    if (isTimeBeforeToday) {
        todayPosition--
    }
    launchWithUI(this, deleteFromListBlock1(this, scheduleViewModelItem))
    scheduleRepository.deleteCacheSchedule(scheduleViewModelItem.data.value as ScheduleEntity)
    // Reads the row before deletePosition, so deletePosition must be at least 1.
    if (scheduleItems[deletePosition - 1] is ScheduleTitleItemViewModel) {
        // A size equal to deletePosition means the title is the last row.
        if (scheduleItems.size == deletePosition) {
            // The title text is compared with today's ISO date string.
            if ((scheduleItems[deletePosition - 1].data.value as String) == LocalDate.now().toString()) {
                launchWithUI(this, deleteFromListBlock2(this,))
            } else {
                launchWithUI(this, deleteFromListBlock3(this, deletePosition,))
            }
        } else if (scheduleItems[deletePosition].data.value is String) {
            if ((scheduleItems[deletePosition - 1].data.value as String) == LocalDate.now().toString()) {
                launchWithUI(this, deleteFromListBlock4(this, deletePosition,))
            } else {
                if (isTimeBeforeToday) {
                    todayPosition--
                }
                launchWithUI(this, deleteFromListBlock5(this, deletePosition,))
            }
        }
    }
}
