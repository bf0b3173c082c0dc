/*
 * Supplies a package allow-list and a component allow-list, preferring the data AppListRepository
 * returns and otherwise using a built-in package list and
 * CommonConstants.SETTINGS_PERMIT_CPN_LIST. getSystemBaseWhiteList runs on the IO dispatcher and
 * queries the repository once per call. It settles each list on its own, so a null or empty server
 * field is replaced by its default while the other list keeps the server data. A failed or
 * unrecognised result, or any thrown exception, yields both defaults. Nothing is cached between
 * calls, so each call queries the repository again.
 */
package com.oplus.studycenter.applist.manager

import android.util.Log
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.AppListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 系统基础白名单管理器
 *
 * 统一管理从服务端获取的系统基础白名单包名和组件
 *
 * 使用方式:
 * ```
 * val result = SystemBaseWhiteListManager.getSystemBaseWhiteList()
 * // result.pkgList: List<String>
 * // result.cpnList: List<String>
 * ```
 */
object SystemBaseWhiteListManager {

    private const val TAG = "SystemBaseWhiteListManager"

    /**
     * The getter looks the repository up through Koin on every access instead of holding it in a
     * field.
     */
    private val appListRepository: AppListRepository get() = run {
        KoinJavaComponent.get(AppListRepository::class.java)
    }

    /**
     * 系统基础白名单结果
     */
    data class BaseWhiteListResult(
        val pkgList: List<String>,
        val cpnList: List<String>
    )

    /**
     * 本地默认包名白名单
     * 服务端获取失败时使用此列表
     */
    private val DEFAULT_BASE_WHITE_LIST = arrayListOf(
        "com.oplus.studycenter",
        "com.oplus.securitypermission",
        "com.oplus.vip",
        "com.oplus.wirelesssettings",
        "com.heytap.market",
        "com.android.launcher",
        "com.baidu.input_oppo",
        "com.heytap.quicksearchbox",
        "com.oplus.notificationmanager",
        "com.android.permissioncontroller",
        "com.android.packageinstaller",
        "com.google.android.gms",
        "android",
        "com.google.android.documentsui",
        "com.coloros.smartsidebar",
        "com.oppo.daydreamvideo",
        "com.opposs.marketdemo",
        "com.heytap.wearable.retaildemo.phone",
        "com.oplus.earbuds.retaildemo",
        "com.oplus.account",
        "com.hongen.app.word",
        "com.sinyee.babybus.world",
        "com.android.intentresolver",
        "com.oplus.safecenter",
        "com.sohu.inputmethod.sogouoem"
    )

    /**
     * 获取系统基础白名单
     *
     * - 成功：使用服务端返回的基础白名单
     * - 失败：使用本地默认兜底配置
     *
     * @return BaseWhiteListResult
     */
    suspend fun getSystemBaseWhiteList(): BaseWhiteListResult = withContext(Dispatchers.IO) {
        /**
         * Any exception from the lookup or the repository call is caught below and turned into the
         * default result, so callers never see a throw from here.
         */
        try {
            Log.d(TAG, "getSystemBaseWhiteList: 开始获取")

            val result = appListRepository.getSystemBaseWhiteList()
            when (result) {
                is Result.Success -> {
                    val serverData = result.data

                    // Each field falls back on its own: a server reply with three packages and a
                    // null component list gives those three packages plus the default component
                    // list.
                    val pkgList = if (serverData.whiteList.isNullOrEmpty()) {
                        Log.w(TAG, "getSystemBaseWhiteList: 服务端PKG为空，使用默认配置")
                        // toList returns a new list, so callers cannot modify the shared default
                        // ArrayList through the result.
                        DEFAULT_BASE_WHITE_LIST.toList()
                    } else {
                        Log.d(TAG, "getSystemBaseWhiteList: 使用服务端PKG, size=${serverData.whiteList.size}")
                        serverData.whiteList.toList()
                    }

                    val cpnList = if (serverData.component.isNullOrEmpty()) {
                        Log.w(TAG, "getSystemBaseWhiteList: 服务端CPN为空，使用默认配置")
                        CommonConstants.SETTINGS_PERMIT_CPN_LIST
                    } else {
                        Log.d(TAG, "getSystemBaseWhiteList: 使用服务端CPN, size=${serverData.component.size}")
                        serverData.component.toList()
                    }

                    // Leaves the withContext block here, so a successful reply never reaches the
                    // fallback below.
                    return@withContext BaseWhiteListResult(pkgList, cpnList)
                }
                is Result.Failed -> {
                    // A failed result is only logged and then falls through to the default result
                    // after the when.
                    Log.e(TAG, "getSystemBaseWhiteList: 服务端获取失败", result.exception)
                }
                else -> {
                    Log.w(TAG, "getSystemBaseWhiteList: 未知结果")
                }
            }

            // 服务端获取失败，使用默认配置
            Log.d(TAG, "getSystemBaseWhiteList: 使用默认配置")
            // Reached for Failed and unknown results, which both get the default package and
            // component lists together.
            BaseWhiteListResult(
                DEFAULT_BASE_WHITE_LIST.toList(),
                CommonConstants.SETTINGS_PERMIT_CPN_LIST
            )
        } catch (e: Exception) {
            Log.e(TAG, "getSystemBaseWhiteList: 异常", e)
            BaseWhiteListResult(
                DEFAULT_BASE_WHITE_LIST.toList(),
                CommonConstants.SETTINGS_PERMIT_CPN_LIST
            )
        }
    }
}
