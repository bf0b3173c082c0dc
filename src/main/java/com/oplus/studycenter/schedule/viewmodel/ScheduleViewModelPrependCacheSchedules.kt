/*
 * Inserts cached schedule items at index 0, ahead of every existing item, keeping their given
 * order.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

import java.util.ArrayList

internal fun ScheduleViewModel.prependCacheSchedules(cacheSchedules: ArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>) {
    scheduleItems.addAll(0, cacheSchedules)
}
