/*
 * Turns one schedule entity into row text. The init block formats begin and end as a start-end
 * period and chooses the content. The click handler passes this item to the parent
 * ScheduleViewModel's function window.
 */
package com.oplus.studycenter.schedule.viewmodel.item

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel
import java.time.LocalDateTime

class ScheduleItemViewModel(viewModel:ScheduleViewModel, t: ScheduleEntity): BaseMultiItemViewModel<BaseViewModel, ScheduleEntity>(viewModel,t) {
    val period = SingleLiveData("")
    val content = SingleLiveData("")
    /**
     * Items are keyed by the text of the data's calendarDate, so a null data value yields the
     * string "null".
     */
    override val itemId: String get() = data.value?.calendarDate.toString()
    init {
        launchUI {
            val startTime = LocalDateTime.parse(t.begin).format(DateUtil.timeDTF)
            val endTime = LocalDateTime.parse(t.end).format(DateUtil.timeDTF)
            period.value =  "$startTime-$endTime"
            // Only rows whose source is "tablet" show their own content. Others show the
            // to_applets string, or null when no context is available.
            if (t.source == "tablet"){
                content.value = t.content
            }else{
                content.value = BaseApp.instance.context?.getString(R.string.to_applets)
            }
        }
    }
    //点击事件
    fun showFunctionWindow() = {
        (viewModel as ScheduleViewModel).showFunctionWindow(this)
    }
}
