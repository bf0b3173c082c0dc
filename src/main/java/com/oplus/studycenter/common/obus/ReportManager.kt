/*
 * Builds analytics events from named string fields and hands them to OBusStat.track under the
 * "study_center" category, dropping every field whose value is empty. The four studyspace_*
 * methods do this on an IO coroutine. They skip the report when NetworkUtils says there is no
 * connection, and they suppress an identical payload for the same event within 1000 ms, using a
 * timestamp cache shared across all of them. The stucen_* and vip_order_* methods run on the
 * caller's thread with no network check and no deduplication. Every path logs its map through
 * printMap first, which lists the prioritized keys ahead of the rest.
 */
package com.oplus.studycenter.common.obus

import android.content.Context
import android.util.Log
import android.view.View
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.common.utils.UIUtil
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A process-wide singleton, so reportScope, reportCache and the counters below are shared by every
 * caller, and cache entries persist between calls from different screens.
 */
object ReportManager {

    private val TAG = "ReportManager"

    // 协程作用域，用于异步上报
    private val reportScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 优先键的集合，用于排序
    private val prioritizedKeys = setOf(
        "provider", "buttonId", "pageId", "tabId", "fromPageId", "goodId", "gId"
    )

    // 获取全局上下文
    private val context: Context
        get() = AppUtil.getAppContext()

    /**
     * The five counters below are only stored and returned through their getter and setter. No
     * reporting method in this object reads or changes them, so any counting logic belongs to the
     * callers.
     */
    private var planStudyReportCount = 0
    private var todayTimeReportCount = 0
    private var homeworkToolReportCount = 0
    private var jxwToolReportCount = 0
    private var appRecommendReportCount = 0

    /**
     * Returns the same set that printMap passes to prioritizeStringKeys, so external callers can
     * reproduce the logged key order.
     */
    fun getPrioritizedKeys(): Set<String> {
        return prioritizedKeys
    }

    fun getPlanStudyReportCount(): Int {
        return planStudyReportCount
    }

    fun setPlanStudyReportCount(count: Int) {
        planStudyReportCount = count
    }

    fun getTodayTimeReportCount(): Int {
        return todayTimeReportCount
    }

    fun setTodayTimeReportCount(count: Int) {
        todayTimeReportCount = count
    }

    fun getHomeworkToolReportCount(): Int {
        return homeworkToolReportCount
    }

    fun setHomeworkToolReportCount(count: Int) {
        homeworkToolReportCount = count
    }

    fun getJxwToolReportCount(): Int {
        return jxwToolReportCount
    }

    fun setJxwToolReportCount(count: Int) {
        jxwToolReportCount = count
    }

    fun getAppRecommendReportCount(): Int {
        return appRecommendReportCount
    }

    fun setAppRecommendReportCount(count: Int) {
        appRecommendReportCount = count
    }

    // 上报记录缓存（上报key -> 上次上报时间），用于去重
    private val reportCache = ConcurrentHashMap<String, Long>()

    /**
     * 判断是否重复上报（1秒内相同内容）
     */
    @Synchronized
    private fun isDuplicateReport(reportMap: Map<String, String>, eventType: String): Boolean {
        // The map is sorted before hashing so insertion order does not matter: {tabId=a, pageId=b}
        // becomes "{pageId=b, tabId=a}" either way. The key is prefixed with the event name, so
        // the same fields sent as a click and as a view never block each other. @Synchronized
        // makes the read, compare and write below one step for concurrent IO coroutines.
        val reportKey = "${eventType}_${reportMap.toSortedMap().toString().hashCode()}"
        val currentTime = System.currentTimeMillis()
        // Null means no identical report was recorded within the window, or its entry has already
        // been cleaned up, so the report goes ahead.
        val lastReportTime = reportCache[reportKey]

        // 如果1秒内已经上报过相同内容，则不重复上报
        if (lastReportTime != null && (currentTime - lastReportTime) < DEDUPLICATION_WINDOW_MS) {
            // A blocked call returns before the timestamp is refreshed, so the window runs from
            // the last report actually sent, not the last attempt. With a report sent at 1000,
            // repeats at 1999 are blocked (999 < 1000) and one at 2000 is allowed.
            Log.d(TAG, "Duplicate report blocked: $reportKey within 1 second")
            return true
        }

        // 记录本次上报时间
        reportCache[reportKey] = currentTime

        // 清理过期的缓存条目（超过1秒的）
        cleanupExpiredCache(currentTime)
        // False tells the caller to send. The current entry was stored just before cleanup, and
        // its age of 0 keeps it from being removed.
        return false
    }

    /**
     * 清理过期的缓存条目
     */
    private fun cleanupExpiredCache(currentTime: Long) {
        // Called only from isDuplicateReport, so it runs under that lock. filter builds a separate
        // snapshot map, so entries are removed from reportCache without iterating it at the same
        // time. The >= bound is the exact complement of the < check above, so no removed entry
        // could still have blocked a report. Cleanup happens only when a report is allowed
        // through.
        val expiredKeys = reportCache.filter { (_, timestamp) ->
            (currentTime - timestamp) >= DEDUPLICATION_WINDOW_MS
        }.keys

        expiredKeys.forEach { key ->
            reportCache.remove(key)
        }

        // Logs only when at least one entry was removed, so routine calls add no log noise.
        if (expiredKeys.isNotEmpty()) {
            Log.d(TAG, "Cleaned up ${expiredKeys.size} expired cache entries")
        }
    }

    /**
     * 点击事件上报
     */
    fun reportClickEvent(
        tabId: String = "",
        pageId: String = "",
        moduleId: String = "",
        buttonId: String = "",
        pkgName: String = "",
        pkgLabel: String = "",
        position: String = "",
        pkgSource: String = "",
        selectedGradeId: String = "",
        eyeProtectionType: String = "",
        buttonText: String = "",
        receiveStatus: String = ""
    ) {
        // Every field is put first and empty values are then filtered out, so default "" arguments
        // never reach the tracker. filter returns a new LinkedHashMap, keeping the put order for
        // logging, and toMutableMap copies it. The map is fully built on the caller's thread
        // before the coroutine captures it.
        val reportMap = mutableMapOf<String, String>().apply {
            put("tabId", tabId)
            put("pageId", pageId)
            put("moduleId", moduleId)
            put("buttonId", buttonId)
            put("pkgName", pkgName)
            put("pkgLabel", pkgLabel)
            put("position", position)
            put("pkgSource", pkgSource)
            put("selectedGradeId", selectedGradeId)
            put("eyeProtectionType", eyeProtectionType)
            put("buttonText", buttonText)
            put("receiveStatus", receiveStatus)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        // The scope uses Dispatchers.IO with a SupervisorJob, so one failing report does not
        // cancel the scope for later ones. The try/catch also keeps exceptions from reaching the
        // scope at all.
        reportScope.launch {
            try {
                // 检查网络连接
                if (!NetworkUtils.isConnected(context)) {
                    // The network check runs before deduplication, so an offline attempt records
                    // no timestamp. An identical report made right after the connection returns is
                    // therefore still sent.
                    Log.d(TAG, "No network connection, skip click report")
                    return@launch
                }
                // Dedup and tracking share the same filtered map, so two calls that differ only in
                // empty fields count as duplicates.
                if (isDuplicateReport(reportMap, "studyspace_click")) {
                    return@launch
                }
                // The defaultValue argument is "", so the log line starts directly with "map::".
                printMap(context, "", reportMap)
                OBusStat.track(
                    "study_center",
                    "studyspace_click",
                    reportMap
                )
            } catch (e: Exception) {
                // Any Exception from the network check, printMap or OBusStat.track ends only this
                // report; it is logged and not rethrown.
                Log.e(TAG, "Error in reportClickEvent", e)
            }
        }
    }

    /**
     * 页面曝光上报
     */
    fun reportViewEvent(
        tabId: String = "",
        pageId: String = "",
        moduleId: String = "",
        showStatus: String = "",
        upgradeFlag: String = "",
        networkType: String = "",
        failReason: String = "",
        apkSize: String = "",
        versionCode: String = "",
        position: String = "",
        strategyId: String = "",
        limitId: String = "",
        source: String = "",
        dpId: String = ""
    ) {
        // Follows the same build, filter, network check, dedup and track flow as reportClickEvent,
        // under "studyspace_view". networkType is just a field supplied by the caller, not the
        // result of the NetworkUtils check below.
        val reportMap = mutableMapOf<String, String>().apply {
            put("tabId", tabId)
            put("pageId", pageId)
            put("moduleId", moduleId)
            put("showStatus", showStatus)
            put("upgradeFlag", upgradeFlag)
            put("networkType", networkType)
            put("failReason", failReason)
            put("apkSize", apkSize)
            put("versionCode", versionCode)
            put("position", position)
            put("strategyId", strategyId)
            put("limitId", limitId)
            put("source", source)
            put("dpId", dpId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        reportScope.launch {
            try {
                // 检查网络连接
                if (!NetworkUtils.isConnected(context)) {
                    Log.d(TAG, "No network connection, skip view report")
                    return@launch
                }
                // This dedup key is prefixed with "studyspace_view", so it is independent of
                // click, duration and status entries built from the same fields.
                if (isDuplicateReport(reportMap, "studyspace_view")) {
                    return@launch
                }
                printMap(context, "", reportMap)
                OBusStat.track(
                    "study_center",
                    "studyspace_view",
                    reportMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in reportViewEvent", e)
            }
        }
    }

    /**
     * 页面停留时长上报
     */
    fun reportDurationEvent(
        pageId: String = "",
        moduleId: String = "",
        buttonId: String = "",
        completionTime: String = "",
        failReason: String = ""
    ) {
        // Same asynchronous, deduplicated flow under "studyspace_duration". Two calls with equal
        // completionTime and other fields within 1000 ms collapse into one report.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("moduleId", moduleId)
            put("buttonId", buttonId)
            put("completionTime", completionTime)
            put("failReason", failReason)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        reportScope.launch {
            try {
                // 检查网络连接
                if (!NetworkUtils.isConnected(context)) {
                    Log.d(TAG, "No network connection, skip duration report")
                    return@launch
                }
                if (isDuplicateReport(reportMap, "studyspace_duration")) {
                    return@launch
                }
                printMap(context, "", reportMap)
                OBusStat.track(
                    "study_center",
                    "studyspace_duration",
                    reportMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in reportDurationEvent", e)
            }
        }
    }

    /**
     * 状态上报
     */
    fun reportStatusEvent(
        pageId: String = "",
        moduleId: String = "",
        buttonId: String = "",
        buttonText: String = "",
        receiveStatus: String = "",
        failReason: String = ""
    ) {
        // Same asynchronous, deduplicated flow under "studyspace_status". buttonText and
        // receiveStatus are shared field names with reportClickEvent, but the event prefix keeps
        // their cache keys apart.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("moduleId", moduleId)
            put("buttonId", buttonId)
            put("buttonText", buttonText)
            put("receiveStatus", receiveStatus)
            put("failReason", failReason)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        reportScope.launch {
            try {
                // 检查网络连接
                if (!NetworkUtils.isConnected(context)) {
                    Log.d(TAG, "No network connection, skip status report")
                    return@launch
                }
                if (isDuplicateReport(reportMap, "studyspace_status")) {
                    return@launch
                }
                printMap(context, "", reportMap)
                OBusStat.track(
                    "study_center",
                    "studyspace_status",
                    reportMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in reportStatusEvent", e)
            }
        }
    }

    /**
     * 页面曝光事件
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param tabId TAB 标识
     */
    fun reportParsePage(pageId: String = "", sourcePageId: String = "", tabId: String = "") {
        // From here on, each method runs synchronously on the calling thread, with no network
        // check and no deduplication. Repeated calls each send a report, and nothing here catches
        // an exception from printMap or OBusStat.track.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("tabId", tabId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_pg_view",
            reportMap
        )
    }

    /**
     * 页面退出事件
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     */
    fun reportPageExit(pageId: String = "", sourcePageId: String = "") {
        // Same synchronous pattern as reportParsePage, under "stucen_pg_exit", with only the two
        // page fields.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_pg_exit",
            reportMap
        )
    }

    /**
     * 按钮点击事件：上报按钮点击事件相关信息
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param moduleId 模块标识
     * @param moduleName 模块名称
     * @param btnId 按钮标识
     * @param packageName 应用包名
     * @param label 模块label
     * @param packageStyle 推荐投放内容样式
     * @param itemName 模块内推荐内容名称
     * @param itemPos 模板内填第几个推荐
     * @param itemId 模块推荐内容 id
     * @param contentType 内容类型
     * @param selectedGradeId 本次点击使用的年级 id
     * @param productId 产品id
     * @param totalAmount 课程总金额
     * @param isAgreementChecked 开通会员是否勾选了阅读并同意状态
     * @param jumpPage 跳转页面
     * @param status 跳转、弹窗的状态
     * @param source 来源（发起跳转行为的流程）
     * @param isParentVerifyOpen 是否打开了家长核验功能
     */
    fun reportFunctionClick(
        pageId: String = "",
        sourcePageId: String = "",
        moduleId: String = "",
        moduleName: String = "",
        btnId: String = "",
        packageName: String = "",
        label: String = "",
        packageStyle: String = "",
        itemName: String = "",
        itemPos: String = "",
        itemId: String = "",
        contentType: String = "",
        selectedGradeId: String = "",
        productId: String = "",
        totalAmount: String = "",
        isAgreementChecked: String = "",
        jumpPage: String = "",
        status: String = "",
        source: String = "",
        isParentVerifyOpen: String = ""
    ) {
        // Twenty fields are put, and only non-empty ones survive. A call with only pageId and
        // btnId set therefore sends a two-entry map.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("moduleId", moduleId)
            put("moduleName", moduleName)
            put("btnId", btnId)
            put("packageName", packageName)
            put("label", label)
            put("packageStyle", packageStyle)
            put("itemName", itemName)
            put("itemPos", itemPos)
            put("itemId", itemId)
            put("contentType", contentType)
            put("selectedGradeId", selectedGradeId)
            put("productId", productId)
            put("totalAmount", totalAmount)
            put("isAgreementChecked", isAgreementChecked)
            put("jumpPage", jumpPage)
            put("status", status)
            put("source", source)
            put("isParentVerifyOpen", isParentVerifyOpen)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_btn_click",
            reportMap
        )
    }

    /**
     * 模块曝光事件：仅在视图满足曝光条件时上报
     * @param view 需要检查曝光的视图
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param moduleId 模块标识
     * @param moduleName 模块名称
     * @param row 推荐投放内容所在模板的行
     * @param packageName 应用包名
     * @param packageStyle 推荐投放内容样式
     * @param itemPos 模板内填第几个推荐
     * @param itemName 模块内推荐内容名称
     */
    fun reportModuleViewExposed(
        view: View? = null,
        pageId: String = "",
        sourcePageId: String = "",
        moduleId: String = "",
        moduleName: String = "",
        row: String = "",
        packageName: String = "",
        packageStyle: String = "",
        itemPos: String = "",
        itemName: String = ""
    ) {
        // 检查曝光条件：曝光比例50%
        if (!UIUtil.isViewExposed(view, 50)) {
            // Returns before any map is built when UIUtil.isViewExposed rejects the view at a
            // threshold of 50. The nullable view is passed through unchanged, so what a null view
            // means is left to isViewExposed.
            return
        }
        // Sends under the same "stucen_module_view" event name as reportModuleView, but with
        // singular field names such as packageName and itemPos.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("moduleId", moduleId)
            put("moduleName", moduleName)
            put("row", row)
            put("packageName", packageName)
            put("packageStyle", packageStyle)
            put("itemPos", itemPos)
            put("itemName", itemName)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_module_view",
            reportMap
        )
    }

    /**
     * 模块曝光事件：上报模块曝光事件相关信息
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param moduleId 模块标识
     * @param moduleName 模块名称
     * @param row 推荐投放内容所在模板的行
     * @param packageNames 应用包名集合
     * @param labels 模板label集合
     * @param packageStyles 推荐投放内容样式集合
     * @param itemIds 模块推荐内容id集合
     * @param itemNames 模块内推荐内容名称集合
     * @param itemPoss 模板内填第几个推荐集合
     * @param tabId TAB 标识
     * @param contentTypes 内容类型集合
     */
    fun reportModuleView(
        pageId: String = "",
        sourcePageId: String = "",
        moduleId: String = "",
        moduleName: String = "",
        row: String = "",
        packageNames: String = "",
        labels: String = "",
        packageStyles: String = "",
        itemIds: String = "",
        itemNames: String = "",
        itemPoss: String = "",
        tabId: String = "",
        contentTypes: String = ""
    ) {
        // The plural fields are single strings. concatenateIds can produce them, for example
        // packageNames = "a,b". tabId and the list fields are what distinguish this payload from
        // reportModuleViewExposed's.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("moduleId", moduleId)
            put("moduleName", moduleName)
            put("row", row)
            put("packageNames", packageNames)
            put("labels", labels)
            put("packageStyles", packageStyles)
            put("itemIds", itemIds)
            put("itemNames", itemNames)
            put("itemPoss", itemPoss)
            put("tabId", tabId)
            put("contentTypes", contentTypes)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_module_view",
            reportMap
        )
    }

    /**
     * 弹窗事件：用于上报弹窗事件相关信息
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param jumpPage 跳转/弹窗页面
     * @param action 跳转/弹窗的动作行为
     * @param status 跳转、弹窗的状态
     * @param popId 弹窗 id
     */
    fun reportPopView(
        pageId: String = "",
        sourcePageId: String = "",
        jumpPage: String = "",
        action: String = "",
        status: String = "",
        popId: String = ""
    ) {
        // Synchronous "stucen_pop_view" event. reportPopClick sends the same fields plus btnId
        // under "stucen_pop_click".
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("jumpPage", jumpPage)
            put("action", action)
            put("status", status)
            put("popId", popId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_pop_view",
            reportMap
        )
    }

    /**
     * 弹窗按钮点击事件：用于上报弹窗事件按钮点击相关信息
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param btnId 按钮标识
     * @param jumpPage 跳转/弹窗页面
     * @param action 动作行为
     * @param status 状态
     * @param popId 弹窗 id
     */
    fun reportPopClick(
        pageId: String = "",
        sourcePageId: String = "",
        btnId: String = "",
        jumpPage: String = "",
        action: String = "",
        status: String = "",
        popId: String = ""
    ) {
        // Synchronous "stucen_pop_click" event. It carries btnId in addition to the pop view
        // fields, and nothing links the two calls beyond the shared popId value.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("btnId", btnId)
            put("jumpPage", jumpPage)
            put("action", action)
            put("status", status)
            put("popId", popId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "stucen_pop_click",
            reportMap
        )
    }

    /**
     * 支付成功事件：开通会员支付成功事件埋点
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param orderId 订单号
     * @param productId 产品id
     * @param totalAmount 总金额
     * @param paymentMethod 支付方式
     */
    fun reportPaymentSuccess(
        pageId: String = "",
        sourcePageId: String = "",
        orderId: String = "",
        productId: String = "",
        totalAmount: String = "",
        paymentMethod: String = ""
    ) {
        // Synchronous "vip_order_payment_success" event. totalAmount is sent as the string given,
        // with no numeric parsing or formatting here.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("orderId", orderId)
            put("productId", productId)
            put("totalAmount", totalAmount)
            put("paymentMethod", paymentMethod)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "vip_order_payment_success",
            reportMap
        )
    }

    /**
     * 支付失败事件：开通会员支付失败事件埋点
     * @param pageId 页面唯一标识
     * @param sourcePageId 来源页面标识
     * @param orderId 订单号
     * @param errorCode 调起支付失败的错误码
     * @param failReason 调起支付失败的原因
     * @param productId 产品id
     */
    fun reportPaymentFail(
        pageId: String = "",
        sourcePageId: String = "",
        orderId: String = "",
        errorCode: String = "",
        failReason: String = "",
        productId: String = ""
    ) {
        // Synchronous "vip_order_payment_fail" event. errorCode and failReason are passed through
        // verbatim and dropped only when empty.
        val reportMap = mutableMapOf<String, String>().apply {
            put("pageId", pageId)
            put("sourcePageId", sourcePageId)
            put("orderId", orderId)
            put("errorCode", errorCode)
            put("failReason", failReason)
            put("productId", productId)
        }.filter { it.value.isNotEmpty() }.toMutableMap()

        printMap(context, "", reportMap)
        OBusStat.track(
            "study_center",
            "vip_order_payment_fail",
            reportMap
        )
    }

    /**
     * 打印 Map 数据
     */
    private fun printMap(context: Context?, defaultValue: String = "", map: Map<String, String>? = null) {
        // With a null context, only a notice is logged and the map is not printed. printMap does
        // not affect whether the report is tracked, since callers call OBusStat.track regardless.
        if (context == null) {
            Log.d(TAG, "context  is  null")
            return
        }
        // A null map logs nothing. Otherwise the printed form is the reordered copy from
        // prioritizeStringKeys, and the caller's map is left unchanged.
        map?.let { originalMap ->
            val ascendingMap = prioritizeStringKeys(originalMap, prioritizedKeys)
            Log.d(TAG, "${defaultValue}  map::$ascendingMap")
        }
    }

    /**
     * A compile-time const, so its position after isDuplicateReport and cleanupExpiredCache has no
     * effect on the value they see.
     */
    private const val DEDUPLICATION_WINDOW_MS = 1000L

    /**
     * 拼接非空的id，以英文逗号分隔
     */
    fun concatenateIds(vararg ids: String): String {
        // Empty ids are skipped, so concatenateIds("a", "", "b") gives "a,b". With no ids, or only
        // empty ones, it returns "".
        return ids.filter { it.isNotEmpty() }
            .joinToString(",")
    }

    /**
     * 将优先key排在Map的前面
     *
     * @param originalMap 原始Map
     * @param prioritizedKeys 需要优先排列的key集合
     * @return 重新排列后的新Map
     */
    fun prioritizeStringKeys(
        originalMap: Map<String, String>,
        prioritizedKeys: Set<String>
    ): LinkedHashMap<String, String> {
        // 创建新的LinkedHashMap来保持插入顺序
        val sortedMap = LinkedHashMap<String, String>()

        // 先添加优先key
        prioritizedKeys.forEach { key ->
            originalMap[key]?.let { value ->
                sortedMap[key] = value
            }
        }

        // 再按原顺序添加其他非空键值对
        originalMap.entries.forEach { (key, value) ->
            if (!prioritizedKeys.contains(key)) {
                // Only the non-priority keys get this emptiness check. A prioritized key whose
                // value is "" is still copied by the first loop. The reporting methods have
                // already removed empty values before calling printMap.
                if (value.isNotEmpty()) {
                    sortedMap[key] = value
                }
            }
        }

        // Priority keys come out in the set's iteration order, which for setOf is its declaration
        // order, and the others follow in originalMap's order. For example, {pageId=p, moduleId=m,
        // buttonId=b} becomes {buttonId=b, pageId=p, moduleId=m}.
        return sortedMap
    }
}
