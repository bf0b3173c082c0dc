/*
 * Manages the local side of cloud configuration for one product and starts network update checks.
 * At startup, validateLocalConfigs unpacks the hardcoded sources into the directory held by
 * dirConfig, then reads back and merges the local configs. It hands the result to a caller
 * callback, which decides when the state listener sends its notifications. Update requests go
 * through a lazily built ConfigsUpdateLogic, which calls back into this class through the ILogic
 * and Callback methods for stats, events and loaded results. State and tracing for each config id
 * live in the shared CloudConfigStateListener.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.LogicDispatcher
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.impl.CloudConfigStateListener
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.isConnectNet
import com.oplus.nearx.env.ConstEnv
import com.oplus.nearx.net.ICloudHttpClient

import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so instances come from create. The class serves as both the ILogic
 * and the result Callback that it passes to ConfigsUpdateLogic.
 */
internal class DataSourceManager private constructor(
    private val controller: CloudConfigCtrl,
    private val productId: String,
    private val sampleRatio: Int,
    private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions
) : ILogic, Callback<ConfigData> {

    /**
     * Cached copy of the directory dimension; changeConditions compares against it to avoid
     * redundant updates.
     */
    private var dimen = dirConfig.dimen()

    /**
     * This is null when no AreaHost component is registered. Every use goes through ?., so with no
     * AreaHost, update requests are skipped and checkUpdate returns false.
     */
    private val configsLogic by lazy {

        // Missing components fall back to the default HTTP client and DefaultRetryPolicy.
        val cloudHttpClient = controller.getComponent(ICloudHttpClient::class.java)
            ?: ICloudHttpClient.DEFAULT
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java)
            ?: DefaultRetryPolicy()

        if (areaHost != null) {
            ConfigsUpdateLogic(
                dirConfig,
                controller.logger,
                stateListener,
                cloudHttpClient,
                areaHost,
                retryPolicy,
                CheckUpdateRequest(cloudHttpClient, controller.logger, productId,matchConditions),
                signatureKey(),
                this
            )
        } else null
    }

    /**
     * Declared after configsLogic, but the lazy block only reads it on first access after
     * construction, so it is already set by then.
     */
    internal val stateListener = CloudConfigStateListener(this, dirConfig, controller.logger)

    // matchCondition
    internal fun matchConditionsMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    internal fun changeConditions(dimen: Int) {
        // Only a different value reaches dirConfig; passing the current dimension is a no-op.
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    private fun trace(configId: String): ConfigTrace {
        return stateListener.trace(configId)
    }

    // checkUpdate正常分支
    fun checkUpdate(context: Context, keyList: MutableList<String>): Boolean {
        // Merges the requested keys with ids already being checked. For example, ["a"] plus
        // ["a","b"] becomes ["a","a","b"], and distinct() reduces it to ["a","b"].
        val realList = keyList + stateListener.checkingList()
        val networkEnable = isConnectNet(context)
        print("正在请求更新 方法：checkUpdate  网路状态 ： $networkEnable   ")
        // An empty list or no network returns false without sending a request.
        if (realList.isNotEmpty() && networkEnable) {
            return configsLogic?.requestUpdateConfigs(context, realList.distinct()) ?: false
        }
        return false
    }

    // 数据解析
    internal fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (List<ConfigData>, lock: () -> Unit) -> Unit
    ) {
        // 开始配置管理
        stateListener.onConfigBuild(defaultConfigs)
        // 根据初始化化配置 解压文件
        val assetCopies = copyAssetsConfigs(context, localConfigs)
        // 置灰
        stateListener.onHardCodeLoaded(assetCopies)
        // Reads back every local config after the asset copy, so the list also contains configs
        // that were stored earlier.
        val newConfigList = validateLocalConfigs()

        // The second argument is a function for the caller to invoke. State and trace
        // notifications go out only when the caller runs it.
        callback(newConfigList) {
            stateListener.run {
                callOnConfigChecked()
                notifyState(context, stateTrace(context, newConfigList))
                notifyTrace(newConfigList)
            }
        }
    }

    // copy 默认配置 信息
    // 添加默认配置文件
    private fun copyAssetsConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>
    ): List<ConfigData> {

        // Thread-safe list so the returned copies can be read while other code is iterating.
        val assetCopies = CopyOnWriteArrayList<ConfigData>()

        // Each source is handled on its own, and an exception is logged and reported without
        // stopping the rest.
        localConfigs.forEach {
            try {
                val inputStream =
                    ByteArrayInputStream(it.sourceBytes())

                val copyResult = LocalSourceCloudTask(
                    dirConfig,
                    inputStream,
                    signatureKey()
                ) { configId ->
                    trace(configId)
                }.execute()

                // Invalid data is logged and left out of the returned list.
                if (copyResult.isDataValid) {

                    // config types: 2 = file, 1 = database, 3 = plugin zip
                    when (copyResult.updateConfig?.configType) {
                        // Types outside 1–3 get no handler task, but they are still added to the
                        // result below.
                        2 -> {
                            print("Local unzip ConfigItem[${copyResult.updateConfig?.configId}] and copy to file dir: $copyResult", "Asset")
                            FileHandleCloudTask(
                                dirConfig,
                                copyResult,
                                null
                            ).execute()
                        }
                        1 -> {
                            print("Local unzip ConfigItem[${copyResult.updateConfig?.configId}] and copy to database dir: $copyResult", "Asset")
                            DatabaseHandleCloudTask(
                                dirConfig,
                                copyResult,
                                null
                            ).execute()
                        }
                        3 -> {
                            print("Local unzip ConfigItem[${copyResult.updateConfig?.configId}] and copy to ZipFile dir: $copyResult", "Asset")
                            PluginFileHandlerCloudTask(
                                dirConfig,
                                copyResult,
                                null
                            ).execute()
                        }
                    }
                    // The item is added whenever updateConfig is non-null, whatever its type.
                    copyResult.updateConfig?.let { updateConfig ->
                        assetCopies.add(updateConfig)
                    }
                } else {
                    print("Local ConfigItem[${copyResult.updateConfig?.configId}] ,$copyResult taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                }

            } catch (e: Exception) {
                print("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
            }
        }
        return assetCopies
    }

    // 数据合并
    private fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.", "DataSource")
        var newConfigList: List<ConfigData>
        try {
            newConfigList = dirConfig.validateLocalConfigs()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            // On failure this returns an empty list, so the startup callback still runs.
            newConfigList = CopyOnWriteArrayList()
        }
        print("refresh local configs and newConfigList is $newConfigList", "DataSource")
        return newConfigList
    }

    internal fun preloadIfConfigUnExists(
        context: Context,
        configId: String,
        networkEnable: Boolean = true
    ) {
        // Acts only when no local version exists (version <= 0) and no logic is already running
        // for this id.
        if (dirConfig.configVersion(configId) <= 0) {
            if (!LogicDispatcher.instance.existRunningLogic(configId)) {
                if (!networkEnable) {
                    // When offline, the id is marked failed with code -4 instead of requested.
                    stateListener.onConfigLoadFailed(
                        0,
                        configId,
                        -4,
                        IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                    )
                    return
                }
                // The result is ignored, and nothing happens when configsLogic is null.
                configsLogic?.requestUpdateConfigs(context, listOf(configId))
            }
        }
    }

    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }

    private fun signatureKey() = ConstEnv.signatureKey(controller)

    /**
     * Null item fields get defaults here: code "", type 0, version -1.
     */
    override fun newStat(configItem: UpdateConfigItem): TaskStat {
        return TaskStat.newStat(
            sampleRatio,
            productId, configItem.config_code ?: "",
            configItem.type ?: 0, configItem.version ?: -1, matchConditions.package_name,
            matchConditions.toMap(),
            controller,
            stateListener
        ) { print(it, "TASK") }
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String?>
    ) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    /**
     * Forwards the loaded item's id, type and version to the update logic, if one exists.
     */
    override fun onResult(result: ConfigData) {
        configsLogic?.callConfigItemLoaded(
            result.configId,
            result.configType,
            result.configVersion
        )
    }

    override fun onFailure(t: Throwable) {
        print("on config Data loaded failure: $t")
    }

    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    /**
     * Marks every id still being checked as failed with code -4, and logs null entries instead.
     */
    internal fun callOnCheckFailed() {
        stateListener.checkingList().forEach {
            if (it != null) {
                stateListener.onConfigLoadFailed(
                    0,
                    it,
                    -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )
            } else {
                print("Exception State checkingList[] configId:$it is null ")
            }
        }
    }

    internal fun destroy() {
        // Reading configsLogic here builds it if it has not been built yet.
        configsLogic?.clear()
    }

    /**
     * Logs at debug level through the controller's logger; the default tag is "DataSource".
     */
    private fun print(message: Any?, tag: String = "DataSource") {
        controller.logger.d(tag, message.toString())
    }

    companion object {
        /**
         * sampleRatio defaults to 0 when the caller omits it.
         */
        internal fun create(
            controller: CloudConfigCtrl,
            productId: String,
            sampleRatio: Int = 0,
            dirConfig: DirConfig,
            matchConditions: MatchConditions
        ): DataSourceManager {
            return DataSourceManager(
                controller,
                productId,
                sampleRatio,
                dirConfig,
                matchConditions
            )
        }
    }
}
