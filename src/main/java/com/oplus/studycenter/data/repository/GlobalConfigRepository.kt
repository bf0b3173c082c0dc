/*
 * Wraps GlobalConfigModel for the stored device-wide config and its single fields, and keeps the
 * current child id through the local config service. It also asks the user remote service for the
 * server-set config. Getters that take a defaultValue hand it unchanged to the model.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.datasource.IUserRemoteService
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.HttpOPConfigInfo
import com.oplus.studycenter.data.repository.model.GlobalConfigModel

/** The device-wide settings, and the member-page texts the server sets. */
class GlobalConfigRepository(
    private val model: GlobalConfigModel,
    private val local: IGlobalConfigLocalService,
    private val userRemote: IUserRemoteService
) : BaseModel() {
    suspend fun getGlobalConfig() = model.getGlobalConfig()
    suspend fun addGlobalConfig(entity: GlobalConfigEntity) = model.addGlobalConfig(entity)
    suspend fun updateGlobalConfig(entity: GlobalConfigEntity) = model.updateGlobalConfig(entity)
    /**
     * This is the device-wide app-list version, separate from the per-child version that
     * AppListRepository keeps.
     */
    suspend fun getAppListVersion() = model.getAppListVersion()
    suspend fun setAppListVersion(version: String) = model.setAppListVersion(version)
    suspend fun getLockMarketVersion() = model.getLockMarketVersion()
    suspend fun setLockMarketVersion(version: String) = model.setLockMarketVersion(version)
    suspend fun getLastCustomizeDefaultApp() = model.getLastCustomizeDefaultApp()
    suspend fun getReadMode(defaultValue: Int) = model.getReadMode(defaultValue)
    suspend fun getShowGuide(defaultValue: Boolean) = model.getShowGuide(defaultValue)
    suspend fun setShowGuide(show: Boolean) = model.setShowGuide(show)
    suspend fun getSystemEyeProtectMode(defaultValue: Int) = model.getSystemEyeProtectMode(defaultValue)
    suspend fun getSystemRhythmMode(defaultValue: Int) = model.getSystemRhythmMode(defaultValue)
    suspend fun queryRemoteAssistantSwitch() = model.queryRemoteAssistantSwitch()
    suspend fun turnOnRemoteAssistantSwitch() = model.turnOnRemoteAssistantSwitch()
    suspend fun turnOffRemoteAssistantSwitch() = model.turnOffRemoteAssistantSwitch()
    suspend fun setHuantaiUserInfo(user: String) = model.setHuantaiUserInfo(user)

    /** The current child's id, 0 when none was saved. */
    suspend fun getCurrentChildId(): Result<Long> = callRequest { handleLocalResponse(local.getCurrentChildId(0L)) }

    /**
     * Writes the id that getCurrentChildId reads back. Nothing here checks that the id names a
     * stored child, and saving 0 reads back the same as nothing saved.
     */
    suspend fun saveCurrentChildId(childId: Long): Result<Boolean> =
        callRequest { handleLocalResponse(local.saveCurrentChildId(childId)) }

    /**
     * The only server call in this class. It passes false to callRequest like the other direct
     * server reads, while the two child-id calls use the default.
     */
    suspend fun queryOpConfig(): Result<HttpOPConfigInfo> = callRequest(false) { handleHttpResponse(userRemote.queryOpConfig()) }
}
