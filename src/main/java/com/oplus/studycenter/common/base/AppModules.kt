package com.oplus.studycenter.common.base

import android.app.Application
import com.oplus.studycenter.account.initializer.accountStartModule
import com.oplus.studycenter.account.manager.accountModule
import com.oplus.studycenter.data.dataModule
import com.oplus.studycenter.discover.discoverModule
import com.oplus.studycenter.desktop.viewmodel.desktopModule
import com.oplus.studycenter.main.firstRunModule
import com.oplus.studycenter.main.viewmodel.LaunchScreenViewModel
import com.oplus.studycenter.main.viewmodel.MainFGViewModel
import com.oplus.studycenter.messagefromparents.messageFromParentsModule
import com.oplus.studycenter.main.viewmodel.MainViewModel
import com.oplus.studycenter.main.viewmodel.SplashViewModel
import com.oplus.studycenter.schedule.scheduleModule
import com.oplus.studycenter.schedule.viewmodel.ScheduleReminderViewModel
import com.oplus.studycenter.usage.usageModule
import com.oplus.studycenter.usercenter.repository.usageInfoModule
import com.oplus.studycenter.main.session.sessionModule
import com.oplus.studycenter.usercenter.userCenterModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The screens' view models (BaseActivity and BaseFragment get theirs from Koin). */
val viewModelModule = module {
    viewModel { MainFGViewModel() }
    viewModel { MainViewModel(get(), get()) }
    viewModel { LaunchScreenViewModel(get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { ScheduleReminderViewModel() }
}

/** Every Koin module of the app: each injected type of the build is defined in one of them. */
val appModules = listOf(dataModule, viewModelModule, messageFromParentsModule, usageModule, accountModule, accountStartModule, scheduleModule, sessionModule, desktopModule, firstRunModule, usageInfoModule, userCenterModule, discoverModule)

/** Starts Koin with the app's modules (a Koin started before, by an earlier app of the process, is stopped first). */
fun startAppKoin(app: Application) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(appModules)
    }
}
