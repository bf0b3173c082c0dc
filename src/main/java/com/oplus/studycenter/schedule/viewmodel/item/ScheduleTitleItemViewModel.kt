/*
 * Produces a date heading for the schedule list from a date string. The init block formats the
 * string with DateUtil.dateDTF and appends the "today" marker when it equals the current date.
 */
package com.oplus.studycenter.schedule.viewmodel.item

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel
import java.time.LocalDate

class ScheduleTitleItemViewModel(viewModel:ScheduleViewModel, t: String): BaseMultiItemViewModel<BaseViewModel, String>(viewModel,t) {
    val title = SingleLiveData("")
    init {
        launchUI {
            val localDate = LocalDate.now()
            // The comparison with LocalDate.toString() only matches when t is in ISO yyyy-MM-dd
            // form, which LocalDate.parse below requires anyway.
            if (t == localDate.toString()){
                title.value = LocalDate.parse(t).format(DateUtil.dateDTF) + "今天"
            }else{
                title.value = LocalDate.parse(t).format(DateUtil.dateDTF)
            }
        }
    }
}
