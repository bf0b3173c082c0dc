/*
 * Registers each time-control part as a Koin single, so every consumer shares one instance, such
 * as the one UsageCache. Each get() is resolved by type when the owner is first requested, so the
 * order of declarations does not matter.
 */
package com.oplus.studycenter.usage

import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.internal.TimeControlServiceImpl
import com.oplus.studycenter.usage.control.internal.checker.PermissionChecker
import com.oplus.studycenter.usage.control.internal.checker.RuleEngine
import com.oplus.studycenter.usage.control.internal.config.UseTimeConfigManager
import com.oplus.studycenter.usage.control.internal.countdown.CountdownController
import com.oplus.studycenter.usage.control.internal.quota.QuotaCalculator
import com.oplus.studycenter.usage.control.internal.quota.QuotaManager
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usage.stats.internal.UsageStatsServiceImpl
import com.oplus.studycenter.usage.stats.internal.cache.UsageCache
import org.koin.dsl.module

/** Time control: usage statistics and the parents' rules. */
val usageModule = module {
    single { UsageCache() }
    single<IUsageStatsService> { UsageStatsServiceImpl(get(), get()) }
    single { QuotaCalculator() }
    single { RuleEngine(get()) }
    single { UseTimeConfigManager(get()) }
    single { PermissionChecker(get(), get(), get(), get()) }
    single { QuotaManager(get(), get(), get()) }
    single { CountdownController(get()) }
    // Five dependencies resolved by type; if the constructor changes, the number of get() calls
    // must follow it.
    single<ITimeControlService> { TimeControlServiceImpl(get(), get(), get(), get(), get()) }
}
