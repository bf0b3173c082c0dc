package com.oplus.studycenter.usercenter

import com.oplus.studycenter.data.repository.FaceRecordRepository
import com.oplus.studycenter.usercenter.viewmodel.AboutViewModel
import com.oplus.studycenter.usercenter.viewmodel.FaceRecognitionViewModel
import com.oplus.studycenter.usercenter.viewmodel.AccountManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel
import com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel
import com.oplus.studycenter.usercenter.viewmodel.VideoCallSettingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The user center's view models. */
val userCenterModule = module {
    viewModel { ChildrenArchivesListViewModel(get()) }
    viewModel { ChildrenArchivesEditViewModel(get()) }
    viewModel { ProtectModeViewModel(get()) }
    viewModel { AboutViewModel() }
    single { FaceRecordRepository(androidContext()) }
    viewModel { FaceRecognitionViewModel(get()) }
    viewModel { VideoCallSettingViewModel() }
    viewModel { UsageInfoSubViewModel(get()) }
    viewModel { AccountManagerViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
