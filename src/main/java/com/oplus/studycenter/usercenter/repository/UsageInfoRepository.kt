/*
 * Passes usage queries straight through to a UsageInfoModel as suspend calls, and registers one
 * shared repository in Koin built on the application context.
 */
package com.oplus.studycenter.usercenter.repository

import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.usercenter.repository.model.UsageInfoModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The study center's and the desktop apps' usage, as the sync service uploads it. */
class UsageInfoRepository(private val model: UsageInfoModel) {
    suspend fun getCytaLiaAppInfo() = model.getCytaLiaAppInfo()
    suspend fun getCytaLiaWeekUsageInfo(day: Int) = model.getCytaLiaWeekUsageInfo(day)
    suspend fun getCytaLiaMonthUsageInfo(month: Int) = model.getCytaLiaMonthUsageInfo(month)
    suspend fun getDayUsageInfoByPkgs(day: Int, pkgs: List<AppInfoEntity>) = model.getDayUsageInfoByPkgs(day, pkgs)
}

val usageInfoModule = module {
    // single gives one instance per Koin container. androidContext() needs the context to have
    // been supplied when Koin started.
    single { UsageInfoRepository(UsageInfoModel(androidContext())) }
}
