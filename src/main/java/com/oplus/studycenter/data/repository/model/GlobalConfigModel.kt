/*
 * Exposes app-wide settings and flags held by an IGlobalConfigLocalService as suspend functions
 * for callers such as view models. Every method has the same shape: it calls one service method,
 * passes that method's return to handleLocalResponse or handleHttpResponse from BaseModel, and
 * runs this inside callRequest, whose value is the Result handed back. Getters pass the service an
 * extra argument, either a constant chosen here or one supplied by the caller, and setters pass
 * the new value. Methods declared without a return type drop the Result that callRequest produces.
 * The class holds no state besides the injected service, so its calls need no fixed order.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.entity.GlobalConfigEntity

/**
 * The injected service is the only data source, and nothing is cached here, so every call reaches
 * the service again.
 */
class GlobalConfigModel (
        private val iGlobalConfigLocalService: IGlobalConfigLocalService
): BaseModel() {
    /**
     * Kept in the companion so it can be read as GlobalConfigModel.TAG without an instance.
     */
    companion object {
        val TAG: String = "GlobalConfigModel"
    }

    /**
     * Passes true to the service, while the matching setter setUsedApp passes false; nothing in
     * this class ever passes true to that setter's service call.
     */
    suspend fun isFirstUseApp(): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.isFirstUseApp(true))
        }
    }

    /**
     * Returns Unit, so the Result from callRequest is discarded and the caller cannot see whether
     * the write succeeded.
     */
    suspend fun setUsedApp(){
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setUsedApp(false))
        }
    }

    /**
     * Pairs with setInitedGlobalConfig in the same way as isFirstUseApp and setUsedApp: the getter
     * passes true and the setter passes false.
     */
    suspend fun isFirstInitGlobalConfig(): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.isFirstInitGlobalConfig(true))
        }
    }

    suspend fun setInitedGlobalConfig(){
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setInitedGlobalConfig(false))
        }
    }

    suspend fun addGlobalConfig(globalConfigEntity: GlobalConfigEntity) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.addGlobalConfig(globalConfigEntity))
        }
    }

    suspend fun updateGlobalConfig(globalConfigEntity: GlobalConfigEntity) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.updateGlobalConfig(globalConfigEntity))
        }
    }

    /**
     * getGlobalConfig passes 0L; no row gives an empty list.
     */
    suspend fun getGlobalConfig(): Result<List<GlobalConfigEntity>> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getGlobalConfig(0L))
        }
    }

    /**
     * The user string is forwarded unchanged, and getHuantaiUserInfo reads it back.
     */
    suspend fun setHuantaiUserInfo(user : String) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setHuantaiUserInfo(user))
        }
    }

    suspend fun getHuantaiUserInfo(): Result<String> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getHuantaiUserInfo(""))
        }
    }

    /**
     * Routes the service return through handleHttpResponse rather than handleLocalResponse, as the
     * visiting-mode, guide and use-time-day-rules getters and setters also do.
     */
    suspend fun getShowUserAgreement(isDefaultValue: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.getShowUserAgreement(isDefaultValue))
        }
    }

    /**
     * Returns Result<Boolean> instead of Unit, so unlike setUsedApp the caller can inspect the
     * outcome of the write.
     */
    suspend fun setShowUserAgreement(show: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.setShowUserAgreement(show))
        }
    }

    suspend fun getShowModeVisiting(isDefaultValue: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.getShowModeVisiting(isDefaultValue))
        }
    }

    suspend fun setShowModeVisiting(show: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.setShowModeVisiting(show))
        }
    }

    /**
     * The caller's default is forwarded unchanged, so this model adds no fallback of its own for
     * the eye-protect, rhythm and read modes.
     */
    suspend fun getSystemEyeProtectMode(modeDefaultValue : Int): Result<Int> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getSystemEyeProtectMode(modeDefaultValue))
        }
    }
    
    /**
     * Like the rhythm-mode and read-mode setters, this returns Unit and drops the Result.
     */
    suspend fun setSystemEyeProtectMode(mode : Int) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setSystemEyeProtectMode(mode))
        }
    }
    
    suspend fun getSystemRhythmMode(modeDefaultValue: Int): Result<Int> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getSystemRhythmMode(modeDefaultValue))
        }
    }

    suspend fun setSystemRhythmMode(mode: Int) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setSystemRhythmMode(mode))
        }
    }
    
    suspend fun getReadMode(readModeDefaultValue: Int): Result<Int> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getReadMode(readModeDefaultValue))
        }
    }

    suspend fun setReadMode(mode: Int) {
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setReadMode(mode))
        }
    }

    suspend fun getShowGuide(isDefaultValue: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.getShowGuide(isDefaultValue))
        }
    }

    suspend fun setShowGuide(show: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.setShowGuide(show))
        }
    }

    /**
     * Passes the constant 0L to lastOpenPlanPageTime, while getCheckNotificationTime takes its
     * default from the caller instead.
     */
    suspend fun getLastOpenPlanPageTime(): Result<Long> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.lastOpenPlanPageTime(0L))
        }
    }

    suspend fun setLastOpenPlanPageTime(time: Long): Result<Boolean> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setLastOpenPlanPageTime(time))
        }
    }

    /**
     * Unlike setLastOpenPlanPageTime, this timestamp setter returns Unit, so its Result is
     * discarded.
     */
    suspend fun setCheckNotificationTime(time: Long){
        callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setCheckNotificationTime(time))
        }
    }

    suspend fun getCheckNotificationTime(defaultValue: Long): Result<Long>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getCheckNotificationTime(defaultValue))
        }
    }

    suspend fun getInitUseTimeDayRules(defaultValue: Boolean): Result<Boolean>{
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.getInitUseTimeDayRules(defaultValue))
        }
    }

    suspend fun setInitUseTimeDayRules(use: Boolean): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iGlobalConfigLocalService.setInitUseTimeDayRules(use))
        }
    }

    /**
     * Passes 0L, the same constant that getLastOpenPlanPageTime uses;
     * setOtherAppUseDurationTimeStamp writes the value.
     */
    suspend fun getLatestOtherAppUseDurationTimeStamp(): Result<Long> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getLatestOtherAppUseDurationTimeStamp(0L))
        }
    }

    suspend fun setOtherAppUseDurationTimeStamp(timeStamp: Long): Result<Boolean> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setOtherAppUseDurationTimeStamp(timeStamp))
        }
    }

    /**
     * The on method passes true, the off method passes false and the query passes true, so the
     * three differ only in the service method they call and the constant they pass.
     */
    suspend fun turnOnRemoteAssistantSwitch(): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.turnOnRemoteAssistantSwitch(true))
        }
    }

    suspend fun turnOffRemoteAssistantSwitch(): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.turnOffRemoteAssistantSwitch(false))
        }
    }

    suspend fun queryRemoteAssistantSwitch(): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.queryRemoteAssistantSwitch(true))
        }
    }

    /**
     * Passes the string "0" to the service, the same constant that getLockMarketVersion uses.
     */
    suspend fun getAppListVersion() : Result<String>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getAppListVersion("0"))
        }
    }

    suspend fun setAppListVersion(version: String): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setAppListVersion(version))
        }
    }
    
    suspend fun getLockMarketVersion(): Result<String> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getLockMarketVersion("0"))
        }
    }

    suspend fun setLockMarketVersion(version : String): Result<Boolean> {
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.setLockMarketVersion(version))
        }
    }

    /**
     * The package name is passed through unchecked, so an empty or blank string reaches the
     * service as is.
     */
    suspend fun saveLastCustomizeDefaultApp(packageName: String): Result<Boolean>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.saveLastCustomizeDefaultApp(packageName))
        }
    }

    /**
     * This is the only getter here that passes no argument to the service;
     * saveLastCustomizeDefaultApp is its writer.
     */
    suspend fun getLastCustomizeDefaultApp(): Result<String>{
        return callRequest {
            handleLocalResponse(iGlobalConfigLocalService.getLastCustomizeDefaultApp())
        }
    }
}
