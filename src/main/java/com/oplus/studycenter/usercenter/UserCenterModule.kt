/*
 * Registers the user center's dependencies with Koin so screens can obtain their view models by
 * type instead of building them by hand. The two repositories are declared with single, so Koin
 * creates each one once, on first request, and reuses it. Every view model is declared with
 * viewModel, so a new instance is tied to the lifecycle of the screen that asks for it. Each get()
 * inside a lambda is resolved when that object is created, not when the module loads, so
 * definitions from other loaded modules can satisfy it.
 */
package com.oplus.studycenter.usercenter

import com.oplus.studycenter.usercenter.repository.UserCenterRepository
import com.oplus.studycenter.usercenter.repository.model.UserCenterModel
import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel
import com.oplus.studycenter.usercenter.viewmodel.AppManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.AppManagerWrapperViewModel
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimeSelectViewModel
import com.oplus.studycenter.usercenter.viewmodel.CanUseTimesSelectViewModel
import com.oplus.studycenter.data.repository.FaceRecordRepository
import com.oplus.studycenter.usercenter.viewmodel.AboutViewModel
import com.oplus.studycenter.usercenter.viewmodel.FaceRecognitionViewModel
import com.oplus.studycenter.usercenter.viewmodel.AccountManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddChildrenViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAvatarViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesEditViewModel
import com.oplus.studycenter.usercenter.viewmodel.EditAppListViewModel
import com.oplus.studycenter.usercenter.viewmodel.HolidaySelectViewModel
import com.oplus.studycenter.usercenter.viewmodel.UseTimeManagerViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesTipViewModel
import com.oplus.studycenter.usercenter.viewmodel.DeleteAccountSuccessViewModel
import com.oplus.studycenter.usercenter.viewmodel.ParentControlViewModel
import com.oplus.studycenter.usercenter.viewmodel.ParentVerifyViewModel
import com.oplus.studycenter.usercenter.viewmodel.RemoteProtectViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserCenterViewModel
import com.oplus.studycenter.usercenter.viewmodel.MemberCenterPayViewModel
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewModel
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeViewNewModel
import com.oplus.studycenter.usercenter.viewmodel.ProtectModeTipViewModel
import com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel
import com.oplus.studycenter.usercenter.viewmodel.SchoolPushViewModel
import com.oplus.studycenter.usercenter.viewmodel.VideoCallSettingViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserInfoAgreementViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserBaseInfoViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserUseInfoViewModel
import com.oplus.studycenter.usercenter.viewmodel.UserInfoPageItemSubViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The user center's view models. */
val userCenterModule = module {
    // Any get() elsewhere that asks for a UserCenterRepository receives this same instance, so
    // state held in it or in its UserCenterModel is shared across screens.
    single { UserCenterRepository(UserCenterModel()) }
    viewModel { UserCenterViewModel() }
    viewModel { DeleteAccountSuccessViewModel() }
    // Each get() is filled by looking up the matching constructor parameter type in the Koin
    // graph. If no definition for that type is loaded, creation throws when the screen first
    // requests this view model, not at startup.
    viewModel { ChildrenArchivesAvatarViewModel(get()) }
    viewModel { ChildrenArchivesTipViewModel() }
    viewModel { ParentControlViewModel(get()) }
    viewModel { ParentVerifyViewModel(get()) }
    // The number of get() calls has to match the constructor's parameters, here two, each resolved
    // independently by its own type.
    viewModel { RemoteProtectViewModel(get(), get()) }
    viewModel { ChildrenArchivesListViewModel(get()) }
    viewModel { ChildrenArchivesEditViewModel(get(), get()) }
    viewModel { ChildrenArchivesAddViewModel() }
    viewModel { ChildrenArchivesAddChildrenViewModel(get(), get()) }
    // Because resolution happens per creation, adding a constructor parameter only needs one more
    // get() here plus a definition for its type somewhere in the loaded modules.
    viewModel { UseTimeManagerViewModel(get(), get(), get(), get()) }
    viewModel { CanUseTimeSelectViewModel(get(), get()) }
    viewModel { CanUseTimesSelectViewModel() }
    viewModel { HolidaySelectViewModel() }
    viewModel { AppManagerWrapperViewModel() }
    viewModel { AppManagerViewModel(get(), get(), get(), get()) }
    viewModel { AppManagerTimeControllerViewModel(get(), get(), get(), get(), get()) }
    viewModel { EditAppListViewModel(get(), get()) }
    viewModel { ProtectModeViewModel(get()) }
    viewModel { ProtectModeViewNewModel(get()) }
    viewModel { ProtectModeTipViewModel() }
    viewModel { AboutViewModel() }
    // androidContext() only works if Koin was started with an Android context supplied; otherwise
    // resolving this repository throws.
    single { FaceRecordRepository(androidContext()) }
    viewModel { FaceRecognitionViewModel(get()) }
    viewModel { VideoCallSettingViewModel() }
    viewModel { SchoolPushViewModel(get()) }
    viewModel { UsageInfoSubViewModel(get()) }
    // All seven arguments must resolve, so any missing definition makes this screen's view model
    // fail to build.
    viewModel { AccountManagerViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { MemberCenterPayViewModel(get()) }
    viewModel { UserInfoAgreementViewModel() }
    viewModel { UserBaseInfoViewModel() }
    viewModel { UserUseInfoViewModel() }
    viewModel { UserInfoPageItemSubViewModel() }
}
