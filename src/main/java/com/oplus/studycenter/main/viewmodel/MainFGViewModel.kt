package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel

/** The home tab's view model: what the tab shows (0 loading, 1 the pages, 2 no network). */
class MainFGViewModel : BaseViewModel() {
    val mStateLiveData: SingleLiveData<Int> = SingleLiveData(0)
}
