/*
 * Switches the view model's dataMode to 2 by assigning its value.
 */
package com.oplus.studycenter.schedule.viewmodel

internal fun ScheduleViewModel.setDataModeToSchedule() {
    dataMode.value = 2
}
