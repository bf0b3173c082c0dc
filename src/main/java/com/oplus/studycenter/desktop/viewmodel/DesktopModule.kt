package com.oplus.studycenter.desktop.viewmodel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The desktop tab's view model. */
val desktopModule = module {
    viewModel { DesktopViewModel(get()) }
}
