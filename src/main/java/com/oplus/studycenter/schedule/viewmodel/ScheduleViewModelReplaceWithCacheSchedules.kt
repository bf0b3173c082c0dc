/*
 * Replaces the whole list with cached items, sets dataMode to 2, then publishes todayPosition
 * through initPositionLiveData.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

import java.util.ArrayList

internal fun ScheduleViewModel.replaceWithCacheSchedules(cacheSchedules: ArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>) {
    dataMode.value = 2
    if (scheduleItems.isNotEmpty()) {
        scheduleItems.clear()
    }
    scheduleItems.addAll(cacheSchedules)
    // Set after addAll, so the published position matches the new contents.
    initPositionLiveData.value = todayPosition
}
