package com.oplus.studycenter.common.base.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData

/** The view model of one row of a list with several row types: `multiType` picks the row's layout. */
open class BaseMultiItemViewModel<VM : BaseViewModel, T>(val viewModel: VM, t: T) {
    val data: SingleLiveData<T> = SingleLiveData(t)
    var multiType: Int = 0
}
