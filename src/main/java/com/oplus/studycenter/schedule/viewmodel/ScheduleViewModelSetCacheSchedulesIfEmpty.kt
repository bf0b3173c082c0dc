/*
 * Fills an empty list with cached items, sets dataMode to SCHEDULE_DATA_MODE_CACHE and publishes
 * todayPosition. A non-empty list is left unchanged.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

import java.util.ArrayList

internal fun ScheduleViewModel.setCacheSchedulesIfEmpty(cacheSchedules: ArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>) {
    if (scheduleItems.isEmpty()) {
        scheduleItems.addAll(cacheSchedules)
        dataMode.value = ScheduleViewModel.SCHEDULE_DATA_MODE_CACHE
        initPositionLiveData.value = todayPosition
    }
}
