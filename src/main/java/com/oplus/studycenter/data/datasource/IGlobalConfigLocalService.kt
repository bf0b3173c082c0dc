/*
 * Declares getter and setter pairs over one stored value each, plus insert, update and lookup by
 * id for GlobalConfigEntity. Setters answer whether the write succeeded, and database calls answer
 * a Long, an Int or a list. In GlobalConfigLocalService each pair shares one preference key, so a
 * getter answers whatever its setter last stored, or the default passed in.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.GlobalConfigEntity

/**
 * The device-wide settings: the GlobalConfigEntity row and the flags kept in preferences. Each
 * getter takes the value to give when nothing was stored. The flags that the model reads like
 * server answers come back wrapped in an [HttpResponse].
 */
interface IGlobalConfigLocalService {
    /**
     * In GlobalConfigLocalService this reads the same key that setUsedApp writes, and the value is
     * stored as passed.
     */
    fun isFirstUseApp(defaultValue: Boolean): Boolean
    fun setUsedApp(value: Boolean): Boolean
    /**
     * Pairs with setInitedGlobalConfig over one key; the value is stored exactly as given.
     */
    fun isFirstInitGlobalConfig(defaultValue: Boolean): Boolean
    fun setInitedGlobalConfig(value: Boolean): Boolean
    fun addGlobalConfig(entity: GlobalConfigEntity): Long
    fun updateGlobalConfig(entity: GlobalConfigEntity): Int
    fun getGlobalConfig(id: Long): List<GlobalConfigEntity>
    fun setHuantaiUserInfo(user: String): Boolean
    fun getHuantaiUserInfo(defaultValue: String): String
    /**
     * Gives the same value as getHuantaiUserInfo, but inside an HttpResponse.
     */
    fun syncGetHuantaiUserInfo(defaultValue: String): HttpResponse<String>
    fun getShowUserAgreement(defaultValue: Boolean): HttpResponse<Boolean>
    fun setShowUserAgreement(show: Boolean): HttpResponse<Boolean>
    fun getShowModeVisiting(defaultValue: Boolean): HttpResponse<Boolean>
    fun setShowModeVisiting(show: Boolean): HttpResponse<Boolean>
    fun getSystemEyeProtectMode(defaultValue: Int): Int
    fun setSystemEyeProtectMode(mode: Int): Boolean
    fun getSystemRhythmMode(defaultValue: Int): Int
    fun setSystemRhythmMode(mode: Int): Boolean
    fun getReadMode(defaultValue: Int): Int
    fun setReadMode(mode: Int): Boolean
    fun getShowGuide(defaultValue: Boolean): HttpResponse<Boolean>
    fun setShowGuide(show: Boolean): HttpResponse<Boolean>
    fun lastOpenPlanPageTime(defaultValue: Long): Long
    fun setLastOpenPlanPageTime(time: Long): Boolean
    fun setCheckNotificationTime(time: Long): Boolean
    fun getCheckNotificationTime(defaultValue: Long): Long
    fun getInitUseTimeDayRules(defaultValue: Boolean): HttpResponse<Boolean>
    fun setInitUseTimeDayRules(use: Boolean): HttpResponse<Boolean>
    fun getLatestOtherAppUseDurationTimeStamp(defaultValue: Long): Long
    fun setOtherAppUseDurationTimeStamp(timeStamp: Long): Boolean
    /**
     * Both this and turnOffRemoteAssistantSwitch take the value to store, and in
     * GlobalConfigLocalService they write the same key.
     */
    fun turnOnRemoteAssistantSwitch(on: Boolean): Boolean
    fun turnOffRemoteAssistantSwitch(on: Boolean): Boolean
    fun queryRemoteAssistantSwitch(defaultValue: Boolean): Boolean
    fun getAppListVersion(defaultValue: String): String
    fun setAppListVersion(version: String): Boolean
    fun getLockMarketVersion(defaultValue: String): String
    fun setLockMarketVersion(version: String): Boolean
    fun saveLastCustomizeDefaultApp(packageName: String): Boolean
    /**
     * Takes no default; GlobalConfigLocalService answers an empty string when nothing was saved.
     */
    fun getLastCustomizeDefaultApp(): String
    fun getCurrentChildId(defaultValue: Long): Long
    fun saveCurrentChildId(childId: Long): Boolean
}
