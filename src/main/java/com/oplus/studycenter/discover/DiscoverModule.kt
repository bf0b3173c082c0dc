package com.oplus.studycenter.discover

import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import com.oplus.studycenter.discover.viewmodel.RecommendListViewModel
import com.oplus.studycenter.study_service.viewmodel.StudyServiceTabViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The home tab's pages (the discover page, the subjects' study pages), the recommendation list and the app details. */
val discoverModule = module {
    viewModel { DiscoverViewModel(get()) }
    viewModel { RecommendListViewModel(get()) }
    viewModel { AppDetailViewModel(get()) }
    viewModel { StudyServiceTabViewModel() }
}
