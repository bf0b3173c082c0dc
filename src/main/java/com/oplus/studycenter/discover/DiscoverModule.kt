package com.oplus.studycenter.discover

import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import com.oplus.studycenter.discover.viewmodel.RecommendListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The home tab's discover page, its recommendation list and the app details. */
val discoverModule = module {
    viewModel { DiscoverViewModel(get()) }
    viewModel { RecommendListViewModel(get()) }
    viewModel { AppDetailViewModel(get()) }
}
