package com.oplus.studycenter.common.base.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData

/** The view model of one row of a list: the screen's view model and the row's data. */
open class BaseItemViewModel<VM : BaseViewModel, T>(val viewModel: VM, entity: T) {
    val data: SingleLiveData<T> = SingleLiveData(entity)
}
