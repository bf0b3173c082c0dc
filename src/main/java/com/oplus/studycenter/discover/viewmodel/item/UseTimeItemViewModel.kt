/*
 * Backs the usage-time card: refreshUseTime pushes the used time, single usable time and weekly
 * list into three observable holders, and itemClick returns a lambda that opens the user center.
 */
package com.oplus.studycenter.discover.viewmodel.item

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.discover.entity.DiscoverTitleEntity
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import kotlin.Pair
import java.util.ArrayList

class UseTimeItemViewModel(viewModel: DiscoverViewModel, t: DiscoverTitleEntity) :
    BaseMultiItemViewModel<BaseViewModel, DiscoverTitleEntity>(viewModel, t) {
    companion object {
        /**
         * Key names kept alongside the card; refreshUseTime takes the values as plain arguments
         * and does not read these keys.
         */
        const val USED_TIME = "used_time"
        const val SINGLE_CAN_USE_TIME = "single_can_use_time"
        const val USE_WEEK = "use_week"
    }

    val usedTime: SingleLiveData<String> = SingleLiveData()
    val singleCanUseTime: SingleLiveData<String> = SingleLiveData()
    /**
     * Each entry pairs a String label with a Long value for the weekly view.
     */
    val useTimeWeek: SingleLiveData<ArrayList<Pair<String, Long>>> = SingleLiveData()


    /**
     * Sets all three holders, in argument order, so the views see one refresh as a set.
     */
    fun refreshUseTime(
        usedTime: String,
        singCanUseTime: String,
        useTimeWeek: ArrayList<Pair<String, Long>>,
    ) {
        this.usedTime.value = usedTime
        this.singleCanUseTime.value = singCanUseTime
        this.useTimeWeek.value = useTimeWeek
    }

    fun itemClick(): () -> Any? {
        return {
            ARouter.getInstance().build("/userCenter/UserCenterActivity").navigation()
        }
    }
}
