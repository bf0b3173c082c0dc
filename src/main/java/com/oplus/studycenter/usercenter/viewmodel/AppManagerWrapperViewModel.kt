/*
 * Turns back presses and page or tab selections into live-data events that the hosting view can
 * observe.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

class AppManagerWrapperViewModel: BaseViewModel() {

    val backPressedLiveData = SingleLiveData<Unit>()
    val selectedPosition = SingleLiveData<Int>()

    fun back(): () -> Unit = {
        backPressedLiveData.call()
    }

    fun onPageSelectedCommand(): (Int) -> Unit = {
        selectedPosition.value = it
    }

    /**
     * This returns a function, and the position changes only when that function is invoked.
     */
    fun selectTab(index:Int) = {
        selectedPosition.value = index
    }

}
