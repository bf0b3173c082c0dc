/*
 * Registers the monitor and the two session services with single, so every get() of them shares
 * one instance; the monitor therefore runs one polling job. CanNotUseViewModel is created with
 * viewModel, giving a fresh instance for each view-model owner.
 */
package com.oplus.studycenter.main.session

import com.oplus.studycenter.main.session.monitor.StudyCenterAppMonitor
import com.oplus.studycenter.main.session.service.CytaLiaSessionService
import com.oplus.studycenter.main.session.service.ThirdPartyAppSessionService
import com.oplus.studycenter.main.viewmodel.CanNotUseViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** DeviceTaskService's parts: the app monitor and the sessions; the rest page's view model. */
val sessionModule = module {
    // androidContext() requires a Context to have been given to Koin at startup; without it,
    // resolving the monitor fails.
    single { StudyCenterAppMonitor(androidContext()) }
    single { CytaLiaSessionService(get(), get(), get()) }
    single { ThirdPartyAppSessionService(get(), get(), get(), get()) }
    viewModel { CanNotUseViewModel(get(), get(), get()) }
}
