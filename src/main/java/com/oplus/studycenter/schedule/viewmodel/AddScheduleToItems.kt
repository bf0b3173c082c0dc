/*
 * Finds where a new schedule belongs in the date-grouped schedule list and passes that spot to one
 * of the numbered addScheduleBlock helpers through launchWithUI. Each row holds either text or a
 * ScheduleEntity. A text row is an ISO date header or the "none" placeholder. The scan walks the
 * rows in order and stops at the first matching case, so at most one of blocks 1 to 6 is queued.
 * It also shifts todayPosition when the schedule's date is before the current date.
 * addScheduleBlock7 is queued on every call.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ScheduleEntity
import java.time.LocalDate
import java.time.LocalDateTime

internal suspend fun ScheduleViewModel.addScheduleToItems(schedule: ScheduleEntity) {
    val scheduleDate = LocalDate.parse(schedule.calendarDate)
    val scheduleStartTime = LocalDateTime.parse(schedule.begin)
    // Compared against LocalDate.now(), which uses the system clock and default time zone.
    val isBeforeToday = LocalDate.parse(schedule.calendarDate).isBefore(LocalDate.now())
    for (i in 0 until scheduleItems.size) {
        if ((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value is String) {
            if ((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as String == schedule.calendarDate) {
                if ((scheduleItems[i + 1] as BaseMultiItemViewModel<*, *>).data.value is String) {
                    // A header for this date followed straight away by "none" means the date has
                    // no schedules yet. A header followed by schedule rows falls through, and
                    // those rows are handled below.
                    if ((scheduleItems[i + 1] as BaseMultiItemViewModel<*, *>).data.value as String == "none"
                    ) {
                        launchWithUI { addScheduleBlock1(schedule, i) }
                        break
                    }
                }
            } else {
                if ((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as String != "none") {
                    // The first header dated after the schedule wins, so this relies on the
                    // headers being in ascending date order.
                    if (LocalDate.parse((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as String)
                            .isAfter(scheduleDate)
                    ) {
                        // Keep today's position in step with the rows inserted above it
                        if (isBeforeToday) todayPosition += 2
                        launchWithUI { addScheduleBlock2(schedule, i) }
                        break
                    }
                }
                // Reached only when no later header matched before the trailing placeholder.
                if ((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as String == "none" && i == scheduleItems.size - 1
                ) {
                    // Keep today's position in step with the rows inserted above it
                    if (isBeforeToday) todayPosition += 2
                    launchWithUI { addScheduleBlock3(schedule, i) }
                    break
                }
            }
        }

        if ((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value is ScheduleEntity) {
            val currentDate =
                LocalDate.parse(((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as ScheduleEntity).calendarDate)
            if (currentDate.isEqual(scheduleDate)) {
                val currentStartTime =
                    LocalDateTime.parse(((scheduleItems[i] as BaseMultiItemViewModel<*, *>).data.value as ScheduleEntity).begin)
                // "Not before" means equal start times also land here. For example, an existing
                // 09:00 row and a new 09:00 schedule go to block 4 at that row.
                if (!currentStartTime.isBefore(scheduleStartTime)) {
                    // Keep today's position in step with the row inserted above it
                    if (isBeforeToday) todayPosition += 1
                    launchWithUI { addScheduleBlock4(schedule, i) }
                    break
                } else {
                    // The new schedule starts later than this row, and no further row for the same
                    // date follows, so it belongs after this row.
                    if (i == scheduleItems.size - 1 || (scheduleItems[i + 1] as BaseMultiItemViewModel<*, *>).data.value is String) {
                        // Keep today's position in step with the row inserted above it
                        if (isBeforeToday) todayPosition += 1
                        launchWithUI { addScheduleBlock5(schedule, i) }
                        break
                    }
                }
            }
            // The schedule falls after every date already in the list
            if (i == scheduleItems.size - 1) {
                val lastDate =
                    LocalDate.parse(((scheduleItems.get(i) as BaseMultiItemViewModel<*, *>).data.value as ScheduleEntity).calendarDate)
                // If the last date is the same or later, nothing is queued here. No break is
                // needed because this is the final pass.
                if (lastDate.isBefore(scheduleDate)) {
                    launchWithUI { addScheduleBlock6(schedule) }
                }
            }
        }
    }
    // Runs whether or not a break happened, and also when the list is empty and the loop never
    // runs.
    launchWithUI { addScheduleBlock7() }
}
