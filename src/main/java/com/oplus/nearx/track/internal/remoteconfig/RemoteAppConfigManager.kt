/*
 * Holds one app's remote tracking settings in a GlobalCloudConfig and serves them through the
 * IRemoteConfig getters. init must run first. It creates the domain and app-config controls and
 * subscribes callbacks that overwrite fields of appGlobalConfig as results arrive, so each getter
 * returns the last stored value, or the config's defaults before any result. checkUpdate,
 * notifyUpdate and release forward to the controls and to RemoteGlobalConfigManager. The hash
 * upload interval is drawn at random from the configured range and drawn again each time a new app
 * config arrives.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.log.HLogManager
import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.GlobalCloudConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.logger
import kotlin.random.Random

class RemoteAppConfigManager(val appId: Long) : IRemoteConfig {

    companion object {
        private const val TAG = "RemoteConfigManager"
    }

    private val appGlobalConfig = GlobalCloudConfig()
    private var appConfigControl: AppConfigControl? = null
    private var globalDomainControl: GlobalDomainControl? = null
    /**
     * Must stay declared after appGlobalConfig, because property initializers run in order and
     * getHashUploadRandomTime reads appGlobalConfig.appConfig. This first value comes from the
     * default config, before any remote result.
     */
    private var hashUploadTime = getHashUploadRandomTime()
    /**
     * Null until setRemoteEventRuleCallback is called. Event rule results or errors that arrive
     * before then are not reported to anyone.
     */
    private var remoteEventRuleCallback: RemoteEventRuleCallback? = null

    override fun init(isTest: Boolean) {
        logger.d(TAG, "appId=[$appId] init appConfig starting... isTestDevice=[$isTest]")
        /**
         * GlobalDomainConfig
         */
        globalDomainControl = GlobalDomainControl(appId, isTest)
        // Only the domain list is stored here. The upload host getters read bizGlobalDomain and
        // techGlobalDomain from the same appGlobalConfig.
        globalDomainControl?.subscribeControl({ result ->
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] query appConfig success... globalDomain result: $result")
            appGlobalConfig.globalDomainList = result
        })

        /**
         * appConfig
         */
        appConfigControl = AppConfigControl(appId, isTest)
        appConfigControl?.subscribeAppConfigEntityControl({ result ->
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] query appConfig success... appConfig result: $result")
            appGlobalConfig.appConfig = result
            // Drawn again because the new config may carry a different hashTimeFrom/hashTimeUntil
            // range.
            hashUploadTime = getHashUploadRandomTime()
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] query appConfig success update hashUploadTime:$hashUploadTime")
            // The test device list is checked only when this instance was not initialized as a
            // test device.
            if (!isTest) {
                logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] environment is release, check current device is in the testDeviceList...")
                CheckTestDeviceUtils.checkDevice(appId, result.testDeviceList)
            }
            // HLog is initialized only when the device supports it and the remote config enables it
            if (HLogManager.getInstance().isSupportHLog && result.enableHLog) {
                HLogManager.getInstance().init(GlobalConfigHelper.getContext())
                HLogManager.getInstance().setEnableLog(result.enableHLog)
            }
            // When enableHLog is false, the HLog block above is skipped and HLogManager is not
            // touched by this callback.
            logger.d("HLog", "appId=[$appId], HLog function is ${result.enableHLog}")

        })

        appConfigControl?.subscribeAppConfigFlexibleEntityControl({ result ->
            logger.d(
                TAG,
                "appId=[$appId] isTestDevice=[$isTest] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $result"
            )
            appGlobalConfig.appConfigFlexibleEntity = result
            // A flexible config that disables upload tracking triggers a fresh app config update
            // check.
            if (!result.enableUploadTrack){
                appConfigControl?.checkUpdate()
            }
        })

        appConfigControl?.subscribeEventRuleEntityControl({ result ->
            appGlobalConfig.eventRuleMap = result
            val productInfo = appConfigControl?.getProductInfo()
            // Clears the first-request flag after a rule result unless the app product version is
            // exactly 0. For example, productInfo ("p", 0) keeps it true, while ("p", 3) or null
            // sets it false in memory and in preferences.
            if (TrackApi.getInstance(appId).isFirstRequestEventRule && (productInfo == null || productInfo.second != 0)){
                TrackApi.getInstance(appId).isFirstRequestEventRule = false
                SharePreferenceHelper.getTrackSp(appId).apply("is_first_request_event_rule",false)
            }
            remoteEventRuleCallback?.onEventRuleSuccess(appId)
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] query appConfig success... eventRule result: $result")
        }, { it: Throwable ->
            remoteEventRuleCallback?.onEventRuleError(appId)
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] eventRule subscribe error: ${it.message}")
        })

        appConfigControl?.subscribeBlackEntityControl({ result ->
            appGlobalConfig.blackEventRuleMap = result
            logger.d(TAG, "appId=[$appId] isTestDevice=[$isTest] query appConfig success... blackEventRule result: $result")
        })

        // Runs after every subscription is registered. A stored app product version of 0 forces
        // the persisted flag back to true, and the flag is then loaded into TrackApi. It defaults
        // to true when nothing has been saved yet.
        val productInfo = appConfigControl?.getProductInfo()
        if (productInfo != null && productInfo.second == 0){
            SharePreferenceHelper.getTrackSp(appId).apply("is_first_request_event_rule",true)
        }
        TrackApi.getInstance(appId).isFirstRequestEventRule = SharePreferenceHelper.getTrackSp(appId).getBoolean("is_first_request_event_rule",true)

    }

    override fun checkUpdate() {
        logger.d(TAG, "appId=[$appId] ===checkUpdate===")
        globalDomainControl?.checkUpdate()
        appConfigControl?.checkUpdate()
    }

    /**
     * The product and version are passed unchanged to the global manager and to both controls, and
     * each of them decides whether the notice applies to it.
     */
    override fun notifyUpdate(productId: String, version: Int) {
        logger.d(TAG, "appId=[$appId] ===notifyUpdate===")
        RemoteGlobalConfigManager.notifyUpdate(productId, version)
        globalDomainControl?.notifyUpdate(productId, version)
        appConfigControl?.notifyUpdate(productId, version)
    }

    /**
     * Every getter reads appGlobalConfig at call time, so callers see whichever config the
     * subscriptions last stored.
     */
    override fun getUploadIntervalTime(): Long {
        logger.d(TAG, "appId=[$appId] getUploadIntervalTime: ${appGlobalConfig.appConfig.uploadIntervalTime}")
        return appGlobalConfig.appConfig.uploadIntervalTime
    }

    override fun getUploadIntervalCount(): Int {
        logger.d(TAG, "appId=[$appId] getUploadIntervalCount: ${appGlobalConfig.appConfig.uploadIntervalCount}")
        return appGlobalConfig.appConfig.uploadIntervalCount
    }

    /**
     * Returns the randomized value kept in hashUploadTime, not a field of appConfig.
     */
    override fun getHashUploadIntervalTime(): Long {
        logger.d(TAG, "appId=[$appId] getHashUploadIntervalTime: $hashUploadTime")
        return hashUploadTime
    }

    override fun getHashUploadIntervalCount(): Int {
        logger.d(TAG, "appId=[$appId] getHashUploadIntervalCount: ${appGlobalConfig.appConfig.hashUploadIntervalCount}")
        return appGlobalConfig.appConfig.hashUploadIntervalCount
    }

    override fun getEnableFlush(): Boolean {
        logger.d(TAG, "appId=[$appId] getEnableFlush: ${appGlobalConfig.appConfig.enableFlush}")
        return appGlobalConfig.appConfig.enableFlush
    }

    override fun getBalanceSwitch(): Boolean {
        logger.d(TAG, "appId=[$appId] getBalanceSwitch: ${appGlobalConfig.appConfig.balanceSwitch}")
        return appGlobalConfig.appConfig.balanceSwitch
    }

    override fun getBalanceIntervalTime(): Long {
        logger.d(TAG, "appId=[$appId] getBalanceIntervalTime: ${appGlobalConfig.appConfig.balanceIntervalTime}")
        return appGlobalConfig.appConfig.balanceIntervalTime
    }

    override fun getBalanceFlushIntervalTime(): Long {
        logger.d(TAG, "appId=[$appId] getBalanceFlushIntervalTime: ${appGlobalConfig.appConfig.balanceFlushIntervalTime}")
        return appGlobalConfig.appConfig.balanceFlushIntervalTime
    }

    override fun getBalanceHeadSwitch(): Long {
        logger.d(TAG, "appId=[$appId] getBalanceHeaderSwitch: ${appGlobalConfig.appConfig.balanceHeadSwitch}")
        return appGlobalConfig.appConfig.balanceHeadSwitch
    }

    /**
     * Entries are added in this order: global, domain, then app. Absent entries are skipped, so
     * the list holds 0 to 3 pairs.
     */
    override fun getProductVersion(): List<Pair<String, Int>> {
        logger.d(TAG, "appId=[$appId] ===getProductVersion===")
        val productVersionList = mutableListOf<Pair<String, Int>>()
        RemoteGlobalConfigManager.getProductInfo()?.let {
            productVersionList.add(it)
        }
        globalDomainControl?.getProductInfo()?.let {
            productVersionList.add(it)
        }
        appConfigControl?.getProductInfo()?.let {
            productVersionList.add(it)
        }
        return productVersionList
    }

    /**
     * Returns null before init or when the app control has no product info.
     */
    override fun getAppProductVersion(): Pair<String, Int>? {
        return appConfigControl?.getProductInfo()
    }

    override fun getDisableNetConnectedFlush(): Boolean {
        logger.d(TAG, "appId=[$appId] getDisableNetConnectedFlush: ${appGlobalConfig.appConfig.disableNetConnectedFlush}")
        return appGlobalConfig.appConfig.disableNetConnectedFlush
    }

    override fun getBlackEventRuleConfig(): Map<String, EventBlackEntity> {
        return appGlobalConfig.blackEventRuleMap
    }

    override fun getEventRuleConfig(): Map<String, EventRuleEntity> {
        return appGlobalConfig.eventRuleMap
    }

    override fun getBziUploadHost(): String {
        return appGlobalConfig.bizGlobalDomain
    }

    override fun getTechUploadHost(): String {
        return appGlobalConfig.techGlobalDomain
    }

    override fun isEnableHLog(): Boolean {
        logger.d(TAG, "appId=[$appId] isEnableHLog: ${appGlobalConfig.appConfig.enableHLog}")
        return appGlobalConfig.appConfig.enableHLog
    }

    override fun enableUploadTrack(): Boolean {
        logger.d(TAG, "appId=[$appId] enableUploadTrack: ${appGlobalConfig.appConfigFlexibleEntity.enableUploadTrack}")
        return appGlobalConfig.appConfigFlexibleEntity.enableUploadTrack
    }

    override fun release() {
        logger.d(TAG, "appId=[$appId] ===release===")
        // Forwards release to RemoteGlobalConfigManager and appConfigControl only.
        RemoteGlobalConfigManager.release()
        appConfigControl?.release()
    }

    /**
     * Looks the rule up through TrackApi's remoteConfigManager for this appId, using the key
     * "group_id". Bit 0 of bitMapConfig becomes the first flag and bit 1 the second. For example,
     * 2 (binary 10) gives (false, true), and a missing rule or a null bitmap gives the default
     * BitMapConfig().
     */
    override fun getBitMapConfig(eventGroup: String, eventId: String): BitMapConfig {
        val app = TrackApi.getInstance(appId)
        val key = "${eventGroup}_$eventId"
        val eventRuleEntity = app.remoteConfigManager.getEventRuleConfig()[key]
        return eventRuleEntity?.bitMapConfig?.let {
            BitMapConfig(it shr 0 and 1L != 0L,it shr 1 and 1L != 0L)
        }?:BitMapConfig()
    }

    override fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback) {
        this.remoteEventRuleCallback = callback
    }

    /**
     * For an ordered range the upper end is included: from 1000 and until 3000 call nextLong(1000,
     * 3001), which yields 1000 to 3000, and equal bounds of 5 yield 5. For a reversed range the
     * upper end is excluded: from 3000 and until 1000 yield 1000 to 2999.
     */
    private fun getHashUploadRandomTime(): Long {
        return appGlobalConfig.appConfig.run {
            if (hashTimeFrom <= hashTimeUntil) {
                Random.nextLong(hashTimeFrom, hashTimeUntil + 1)
            } else {
                Random.nextLong(hashTimeUntil, hashTimeFrom)
            }
        }
    }

}
