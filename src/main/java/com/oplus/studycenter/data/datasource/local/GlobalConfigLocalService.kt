/*
 * Reads and writes flags in SharedPreferences through small put helpers, and the
 * GlobalConfigEntity row through GlobalConfigDao. Each getter and setter pair shares one literal
 * key, so renaming a key orphans values already stored. Some values are wrapped in
 * HttpResponse(data = …) so callers can treat them like server answers.
 */
package com.oplus.studycenter.data.datasource.local

import android.content.SharedPreferences
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.dao.GlobalConfigDao
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.entity.GlobalConfigEntity

/** The GlobalConfigEntity row in the database; the flags in [prefs]. */
class GlobalConfigLocalService(
    private val dao: GlobalConfigDao,
    private val prefs: SharedPreferences
) : IGlobalConfigLocalService {

    /**
     * commit() writes synchronously and answers true only if the write reached storage; every
     * setter below returns that Boolean.
     */
    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()
    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).commit()
    private fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).commit()
    private fun putString(key: String, value: String) = prefs.edit().putString(key, value).commit()
    /**
     * getString is a platform call with a nullable result, and the elvis operator keeps this
     * non-null by falling back to defaultValue.
     */
    private fun getString(key: String, defaultValue: String) = prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * The same key is read here and written by setUsedApp, so after setUsedApp(false) this answers
     * false whatever the default.
     */
    override fun isFirstUseApp(defaultValue: Boolean) = prefs.getBoolean("first_use_app", defaultValue)
    override fun setUsedApp(value: Boolean) = putBoolean("first_use_app", value)
    override fun isFirstInitGlobalConfig(defaultValue: Boolean) = prefs.getBoolean("first_init_global_config", defaultValue)
    override fun setInitedGlobalConfig(value: Boolean) = putBoolean("first_init_global_config", value)

    override fun addGlobalConfig(entity: GlobalConfigEntity) = dao.insert(entity)
    override fun updateGlobalConfig(entity: GlobalConfigEntity) = dao.update(entity)
    override fun getGlobalConfig(id: Long) = dao.findByParams("id = ?", id).orEmpty()

    override fun setHuantaiUserInfo(user: String) = putString("huantai_user_info", user)
    override fun getHuantaiUserInfo(defaultValue: String) = getString("huantai_user_info", defaultValue)
    /**
     * Reads through getHuantaiUserInfo, so the wrapped value and the default behave exactly as
     * there.
     */
    override fun syncGetHuantaiUserInfo(defaultValue: String) = HttpResponse(data = getHuantaiUserInfo(defaultValue))

    override fun getShowUserAgreement(defaultValue: Boolean) = HttpResponse(data = prefs.getBoolean("show_user_agreement", defaultValue))
    /**
     * The wrapped data is the commit result, not the flag itself: true means the write succeeded.
     */
    override fun setShowUserAgreement(show: Boolean) = HttpResponse(data = putBoolean("show_user_agreement", show))
    override fun getShowModeVisiting(defaultValue: Boolean) = HttpResponse(data = prefs.getBoolean("show_mode_visiting", defaultValue))
    override fun setShowModeVisiting(show: Boolean) = HttpResponse(data = putBoolean("show_mode_visiting", show))

    override fun getSystemEyeProtectMode(defaultValue: Int) = prefs.getInt("system_eye_protect_mode", defaultValue)
    override fun setSystemEyeProtectMode(mode: Int) = putInt("system_eye_protect_mode", mode)
    override fun getSystemRhythmMode(defaultValue: Int) = prefs.getInt("system_rhythm_mode", defaultValue)
    override fun setSystemRhythmMode(mode: Int) = putInt("system_rhythm_mode", mode)
    override fun getReadMode(defaultValue: Int) = prefs.getInt("read_mode", defaultValue)
    override fun setReadMode(mode: Int) = putInt("read_mode", mode)

    override fun getShowGuide(defaultValue: Boolean) = HttpResponse(data = prefs.getBoolean("show_guide", defaultValue))
    override fun setShowGuide(show: Boolean) = HttpResponse(data = putBoolean("show_guide", show))

    /**
     * Both pairs store epoch-style Longs under their own keys, and a missing key gives back the
     * default passed in.
     */
    override fun lastOpenPlanPageTime(defaultValue: Long) = prefs.getLong("last_open_plan_page_time", defaultValue)
    override fun setLastOpenPlanPageTime(time: Long) = putLong("last_open_plan_page_time", time)
    override fun setCheckNotificationTime(time: Long) = putLong("check_notification_time", time)
    override fun getCheckNotificationTime(defaultValue: Long) = prefs.getLong("check_notification_time", defaultValue)

    override fun getInitUseTimeDayRules(defaultValue: Boolean) = HttpResponse(data = prefs.getBoolean("init_use_time_day_rules", defaultValue))
    override fun setInitUseTimeDayRules(use: Boolean) = HttpResponse(data = putBoolean("init_use_time_day_rules", use))

    /**
     * The getter and setter names differ but share the key other_app_use_duration_time.
     */
    override fun getLatestOtherAppUseDurationTimeStamp(defaultValue: Long) = prefs.getLong("other_app_use_duration_time", defaultValue)
    override fun setOtherAppUseDurationTimeStamp(timeStamp: Long) = putLong("other_app_use_duration_time", timeStamp)

    /**
     * Both switch methods store the Boolean passed in under remote_assistant_switch, so the stored
     * state is whatever value the caller gives.
     */
    override fun turnOnRemoteAssistantSwitch(on: Boolean) = putBoolean("remote_assistant_switch", on)
    override fun turnOffRemoteAssistantSwitch(on: Boolean) = putBoolean("remote_assistant_switch", on)
    override fun queryRemoteAssistantSwitch(defaultValue: Boolean) = prefs.getBoolean("remote_assistant_switch", defaultValue)

    override fun getAppListVersion(defaultValue: String) = getString("app_list_version", defaultValue)
    override fun setAppListVersion(version: String) = putString("app_list_version", version)
    override fun getLockMarketVersion(defaultValue: String) = getString("lock_market_version", defaultValue)
    override fun setLockMarketVersion(version: String) = putString("lock_market_version", version)

    override fun saveLastCustomizeDefaultApp(packageName: String) = putString("last_customize_default_app", packageName)
    /**
     * The default is an empty string, so a caller cannot tell "never saved" from a saved empty
     * name.
     */
    override fun getLastCustomizeDefaultApp() = getString("last_customize_default_app", "")

    /**
     * A missing key answers the caller's default, so the caller picks the value that means "no
     * child chosen".
     */
    override fun getCurrentChildId(defaultValue: Long) = prefs.getLong("current_child_id", defaultValue)
    override fun saveCurrentChildId(childId: Long) = putLong("current_child_id", childId)
}
