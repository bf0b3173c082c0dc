/*
 * A list item that only carries a string to BaseMultiItemViewModel alongside the
 * ScheduleViewModel, adding no fields or behavior of its own.
 */
package com.oplus.studycenter.schedule.viewmodel.item

import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel

class ScheduleNoneItemViewModel(viewModel:ScheduleViewModel, t: String): BaseMultiItemViewModel<BaseViewModel, String>(viewModel,t)
