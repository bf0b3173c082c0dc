package com.oplus.studycenter.usercenter

import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel
import com.oplus.studycenter.usercenter.viewmodel.AppManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimeSelectViewModel
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimesSelectViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel
import com.oplus.studycenter.usercenter.viewmodel.EditAppListViewModel
import com.oplus.studycenter.usercenter.viewmodel.HolidaySelectViewModel
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The user center's view models. */
val userCenterModule = module {
    viewModel { ChildrenArchivesListViewModel(get()) }
    viewModel { ChildrenArchivesEditViewModel(get()) }
    viewModel { UseTimeManagerViewModel(get(), get(), get(), get()) }
    viewModel { CanUseTimeSelectViewModel(get(), get()) }
    viewModel { CanUseTimesSelectViewModel() }
    viewModel { HolidaySelectViewModel() }
    viewModel { AppManagerViewModel(get(), get(), get(), get()) }
    viewModel { AppManagerTimeControllerViewModel(get(), get(), get(), get(), get()) }
    viewModel { EditAppListViewModel(get(), get(), get()) }
}
