/*
 * Koin singletons, each built once on first get and then shared; ChildrenManager also stores
 * itself through setInstance at that moment, so static reads of it need the Koin single resolved
 * first.
 */
package com.oplus.studycenter.account.manager

import com.oplus.studycenter.account.api.IChildSwitchTracker
import com.oplus.studycenter.account.impl.ChildSwitchTrackerImpl
import com.oplus.studycenter.account.service.AvatarService
import com.oplus.studycenter.usercenter.SellModeManager
import org.koin.dsl.module

/** The accounts and children: the managers and the switch tracker. */
val accountModule = module {
    single { SellModeManager.instance }
    single { AvatarService() }
    single<IChildSwitchTracker> { ChildSwitchTrackerImpl(get()) }
    single { ChildrenManager(get(), get(), get(), get(), get()).also { ChildrenManager.setInstance(it) } }
    single { AccountManager(get(), get(), get()) }
    single { UserModeManager(get(), get(), get()) }
    single { GlobalConfigManager(get(), get()) }
}
