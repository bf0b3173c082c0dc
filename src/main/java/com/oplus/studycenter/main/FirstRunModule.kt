package com.oplus.studycenter.main

import com.oplus.studycenter.main.viewmodel.ChildrenSettingViewModel
import com.oplus.studycenter.main.viewmodel.ParentControlQuickSettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The first run's screens: the child's profile and the quick parental setup. */
val firstRunModule = module {
    viewModel { ChildrenSettingViewModel(get(), get(), get(), get()) }
    viewModel { ParentControlQuickSettingViewModel(get(), get(), get(), get(), get(), get()) }
}
