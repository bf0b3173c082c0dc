package com.oplus.studycenter.common.base.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.ext.launchIO as launchIOIn
import com.oplus.studycenter.common.ext.launchUI as launchUIIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The view model of one row of a list with several row types: `multiType` picks the row's layout. */
open class BaseMultiItemViewModel<VM : BaseViewModel, T>(val viewModel: VM, t: T) {
    val data: SingleLiveData<T> = SingleLiveData(t)
    var multiType: Int = 0

    /** What the list knows the row by: its data as text (rows of a day: the day, yyyy-MM-dd). */
    open val itemId: String get() = data.value.toString()

    /** Work of the row, in its screen's view model's scope: off the main thread, or on it. */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchIOIn(block)

    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchUIIn(block)

    fun launchWithUI(block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchUIIn(block)
}
