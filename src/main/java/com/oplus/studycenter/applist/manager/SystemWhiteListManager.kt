/*
 * Rebuilds the study center's allowed-app list for one child and pushes it to two places: a secure
 * Settings string and the confine-mode service. rebuildAndUpdate runs on the IO dispatcher and
 * fixes the order: buildCompleteWhiteList merges the base system list, the child's visible apps
 * and two fixed package groups, then writeToSettings and writeToConfineModeManager apply the
 * result. A SystemWhiteListUpdated event is posted only after both writes return. The component
 * list comes straight from the base system source and is passed through unchanged, and any
 * exception stops the remaining steps and is only logged.
 */
package com.oplus.studycenter.applist.manager

import android.content.Context
import android.util.Log
import com.oplus.compat.provider.SettingsNative
import com.oplus.confinemode.OplusConfineModeManager
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.AppListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * 系统白名单管理器
 *
 * 职责：
 * - 重建学习中心的系统白名单
 * - 将白名单写入Settings数据库
 * - 通知底层更新ConfineModeManager的白名单
 */
object SystemWhiteListManager {

    private const val TAG = "SystemWhiteListManager"

    /**
     * This is a getter, so Koin is queried on each access rather than once when the object is
     * created.
     */
    private val appListRepository: AppListRepository get() = run {
        KoinJavaComponent.get(AppListRepository::class.java)
    }

    /**
     * 重建并更新系统白名单
     *
     * 完整流程：
     * 1. 从系统基础白名单接口获取系统白名单
     * 2. 获取用户可见应用列表
     * 3. 移除全局搜索，添加第三方应用
     * 4. 添加支付类应用
     * 5. 去重后写入Settings数据库
     * 6. 同步到底层ConfineModeManager
     * 7. 发送白名单更新事件
     *
     * @param context 上下文
     * @param childId 孩子id
     */
    suspend fun rebuildAndUpdate(context: Context, childId: Long) {
        // Repository reads, Settings writes and the system service calls all run off the caller's
        // thread here.
        withContext(Dispatchers.IO) {
            try {
                Log.i(TAG, "rebuildAndUpdate: 开始重建系统白名单, childId=$childId")

                // 第一步：构建完整白名单
                val (pkgList, cpnList) = buildCompleteWhiteList(childId)

                // 第二步：写入Settings数据库
                writeToSettings(pkgList)

                // 第三步：同步到底层ConfineModeManager
                writeToConfineModeManager(pkgList, cpnList)

                Log.i(TAG, "rebuildAndUpdate: 系统白名单更新完成，PKG=${pkgList.size}, CPN=${cpnList.size}")

                // 第四步：发送白名单更新事件
                AppListEventManager.postEvent(AppListEvent.SystemWhiteListUpdated(childId, pkgList))
                Log.d(TAG, "rebuildAndUpdate: 已发送SystemWhiteListUpdated事件")
            } catch (e: Exception) {
                // Failures are swallowed, so the caller gets no signal. Steps that already ran are
                // not undone, so Settings may hold the new list while the confine-mode service
                // still has the old one.
                Log.e(TAG, "rebuildAndUpdate failed for childId=$childId", e)
            }
        }
    }

    /**
     * 构建完整的白名单
     *
     * 包含：
     * 1. 系统基础白名单（通过系统接口获取）
     * 2. 用户可见应用
     * 3. 第三方应用配合
     * 4. 支付类应用
     * 全局搜索会被移除
     *
     * @param childId 孩子id
     * @return Pair<PKG白名单列表, CPN白名单列表>
     */
    private suspend fun buildCompleteWhiteList(childId: Long): Pair<List<String>, List<String>> {
        // Duplicates are allowed while collecting. Entries are added in this order: base list,
        // visible apps, third-party, payment.
        val pkgList = mutableListOf<String>()

        // 步骤1：从系统基础白名单接口获取基础白名单
        val systemBaseWhiteList = SystemBaseWhiteListManager.getSystemBaseWhiteList()
        pkgList.addAll(systemBaseWhiteList.pkgList)
        systemBaseWhiteList.pkgList.forEach { pkg ->
            Log.d(TAG, "添加系统基础白名单: $pkg")
        }
        Log.d(TAG, "buildCompleteWhiteList: 添加系统基础白名单 ${systemBaseWhiteList.pkgList.size}个")
        systemBaseWhiteList.cpnList.forEach { cpn ->
            Log.d(TAG, "添加系统组件白名单: $cpn")
        }
        Log.d(TAG, "buildCompleteWhiteList: 添加系统组件白名单 ${systemBaseWhiteList.cpnList.size}个")

        // 步骤2：获取用户可见应用列表
        val visibleAppsResult = appListRepository.getVisibleApps(childId)
        // Any non-success result is only logged, so the list is built without the child's visible
        // apps instead of aborting.
        if (visibleAppsResult is Result.Success) {
            val visibleApps = visibleAppsResult.data
            val visibleAppPkgList = visibleApps.map { it.pkgName }
            pkgList.addAll(visibleAppPkgList)
            visibleAppPkgList.forEach { pkg ->
                Log.d(TAG, "添加用户可见应用: $pkg")
            }
            Log.d(TAG, "buildCompleteWhiteList: 添加用户可见应用 ${visibleAppPkgList.size}个")
        } else {
            Log.w(TAG, "buildCompleteWhiteList: 获取用户可见应用失败")
        }

        // 步骤3：移除全局搜索
        pkgList.removeAll { it == CommonConstants.ConfineModeBlackList.PKG_GLOBAL_SEARCH }

        // 步骤4：添加第三方应用配合
        pkgList.addAll(getThirdPartyApps())

        // 步骤5：添加支付类应用
        pkgList.addAll(getPaymentApps())

        // 去重
        val distinctList = pkgList.distinct()

        Log.d(TAG, "buildCompleteWhiteList: 去重后总数=${distinctList.size}")
        // The global-search package is removed after the base and visible entries are added but
        // before the fixed groups, so it is filtered only from those first two sources. distinct
        // keeps the first occurrence in order, so [a, b, a, c] becomes [a, b, c]. The component
        // list is returned without filtering or deduplication.
        return Pair(distinctList, systemBaseWhiteList.cpnList)
    }

    /**
     * 获取第三方应用配合列表
     */
    private fun getThirdPartyApps(): List<String> {
        // This fixed list is appended after the global-search removal, so it is never filtered.
        return listOf(
                CommonConstants.ThirdCooperationPkgs.WX_FILE_SELECTOR,
                CommonConstants.ThirdCooperationPkgs.WX_DOCUMENT_UI,
                CommonConstants.ThirdCooperationPkgs.PKG_TEXTBOOK_READING,
                CommonConstants.ThirdCooperationPkgs.PKG_AI_KNOWLEDGE_GUIDE,
                CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA,
                CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE,
                CommonConstants.ThirdCooperationPkgs.PKG_INPUTMETHOD
        )
    }

    /**
     * 获取支付类应用列表
     */
    private fun getPaymentApps(): List<String> {
        return listOf(
                CommonConstants.ThirdCooperationPkgs.PKG_OPLUSPAY,
                CommonConstants.ThirdCooperationPkgs.PKG_ALIPAYGPHONE,
                CommonConstants.ThirdCooperationPkgs.PKG_NEARMEATLAS,
                CommonConstants.ThirdCooperationPkgs.PKG_USERCENTER,
                CommonConstants.ThirdCooperationPkgs.PKG_OPLUSACCOUNT,
                CommonConstants.ThirdCooperationPkgs.PKG_OPLUSVIP,
                CommonConstants.ThirdCooperationPkgs.PKG_HEYTAPVIP
        )
    }

    /**
     * 将白名单写入Settings数据库
     *
     * @param whiteList 白名单列表
     */
    @Throws(JSONException::class)
    private fun writeToSettings(whiteList: List<String>) {
        // Each package becomes a key mapped to true, so ["a","b"] gives {"a":true,"b":true}. The
        // list is already distinct, so no key is overwritten.
        val jsonObject = JSONObject()
        whiteList.forEach { pkg ->
            jsonObject.put(pkg, true)
        }
        // The whole list is stored as one JSON string under this secure key, replacing any
        // previous value.
        SettingsNative.Secure.putString("study_center_mode_whitelist", jsonObject.toString())
        Log.d(TAG, "writeToSettings: 成功写入${whiteList.size}个应用到Settings")
    }

    /**
     * 将白名单同步到底层ConfineModeManager
     *
     * @param whiteList PKG白名单
     * @param cpnList CPN白名单
     */
    private fun writeToConfineModeManager(whiteList: List<String>, cpnList: List<String>) {
        // Package names and component names go in two separate calls that differ only in the
        // second argument and the list passed. The package call runs first, so if it throws, the
        // component list is not written.
        OplusConfineModeManager.getInstance().setPermitList(
                16,
                5,
                whiteList,
                false
        )
        OplusConfineModeManager.getInstance().setPermitList(
                16,
                10,
                cpnList,
                false
        )
        Log.d(
                TAG,
                "writeToConfineModeManager: 成功写入${whiteList.size}个PKG和${cpnList.size}个CPN到ConfineModeManager"
        )
    }
}
