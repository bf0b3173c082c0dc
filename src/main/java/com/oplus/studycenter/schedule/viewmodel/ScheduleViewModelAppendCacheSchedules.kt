/*
 * Adds cached schedule items after every item already in scheduleItems, keeping their order.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

import java.util.ArrayList

internal fun ScheduleViewModel.appendCacheSchedules(cacheSchedules: ArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>) {
    // Inserting at index size places them at the end.
    scheduleItems.addAll(scheduleItems.size, cacheSchedules)
}
