/*
 * Signals that a refresh has finished by setting finishRefresh to true.
 */
package com.oplus.studycenter.schedule.viewmodel

internal fun ScheduleViewModel.onRefreshFinished() {
    finishRefresh.value = true
}
