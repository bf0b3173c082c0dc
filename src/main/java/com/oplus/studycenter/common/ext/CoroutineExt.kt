package com.oplus.studycenter.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Coroutines of a view model (ended with it) or of a screen (ended with its lifecycle), on the IO
// threads or on the main thread. None of them waits for its block.

fun ViewModel.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

fun ViewModel.launchUI(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Main, block = block)

fun ViewModel.launchWithIO(block: suspend CoroutineScope.() -> Unit): Job = launchIO(block)

fun ViewModel.launchWithUI(block: suspend CoroutineScope.() -> Unit): Job = launchUI(block)

/** A list row's coroutine, in its screen's view model. */
fun BaseItemViewModel<*, *>.launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchIO(block)

@JvmName("launchIOIn")
fun launchIO(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchIO(block)

@JvmName("launchWithUIIn")
fun launchWithUI(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchUI(block)

@JvmName("launchIOOn")
fun launchIO(activity: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = activity.launchIO(block)

@JvmName("launchWithUIOn")
fun launchWithUI(activity: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = activity.launchUI(block)

fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.IO, block = block)

fun LifecycleOwner.launchUI(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main, block = block)
