package com.oplus.studycenter.common.base.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.ext.launchUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The view model of one row of a list with several row types: `multiType` picks the row's layout. */
open class BaseMultiItemViewModel<VM : BaseViewModel, T>(val viewModel: VM, t: T) {
    val data: SingleLiveData<T> = SingleLiveData(t)
    var multiType: Int = 0

    /** What the list knows the row by: its data as text (rows of a day: the day, yyyy-MM-dd). */
    open val itemId: String get() = data.value.toString()

    /** Runs on the main thread while the list's view model lives. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchUI(block)
}
