package com.oplus.studycenter.common.base

import android.app.Application
import com.oplus.studycenter.main.viewmodel.MainFGViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The start's view models. */
val startModule = module {
    viewModel { MainFGViewModel() }
}

/** Every Koin module of the app: each injected type of the build is defined in one of them. */
val appModules = listOf(startModule)

/** Starts Koin with the app's modules (a Koin started before, by an earlier app of the process, is stopped first). */
fun startAppKoin(app: Application) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(appModules)
    }
}
