/*
 * Handles a child's request for extra time on one app. It loads the child's record for the
 * package, reports the new extra total and the current usage to the server, and only after that
 * adds the seconds to the local quota through the time control service. It then posts a
 * remaining-time change event and builds a localized success message. Every failure path returns a
 * failed ApplyResult with a fixed message instead of throwing, except coroutine cancellation.
 */
package com.oplus.studycenter.main.ui.service.manager

import android.content.Context
import android.util.Log
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpAppUsageInfoSyncEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.main.R
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import kotlin.coroutines.cancellation.CancellationException

/**
 * 额外时间申请处理器
 * 处理应用时间申请的业务逻辑
 */
class ExtraTimeApplyHandler(
    private val context: Context,
    private val appListRepository: AppListRepository,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val usageStatsService: IUsageStatsService,
    private val timeControlService: ITimeControlService
) {
    companion object {
        private const val TAG = "ExtraTimeApplyHandler"
    }

    /**
     * 申请结果
     */
    data class ApplyResult(
        val success: Boolean,
        val message: String,
        val updatedApp: AppInfoEntity? = null
    )

    /**
     * 处理应用额外时间申请
     * @param pkgName 应用包名
     * @param applyTimeSeconds 申请时间（秒）
     * @param currentChildrenArchive 当前孩子信息
     * @return 申请结果
     */
    suspend fun handleApplyForExtraTime(
        pkgName: String,
        applyTimeSeconds: Int,
        currentChildrenArchive: ChildrenArchivesEntity?
    ): ApplyResult {
        /**
         * All exceptions except cancellation become a failed result whose message includes the
         * exception text.
         */
        try {
            // A null archive, or a null cid, returns at once, before any repository or service
            // call.
            val cid = currentChildrenArchive?.cid ?: return ApplyResult(
                success = false,
                message = "孩子信息为空"
            )

            // 同步数据到服务器
            val appResult = appListRepository.getAppByPkgAndChild(pkgName, cid)
            // Only the first matching record is used. An empty list and a non-success result both
            // fall through to the same failure at the else branch.
            if (appResult is Result.Success && appResult.data.isNotEmpty()) {
                val updatedApp = appResult.data[0]
                // The sync entity is built before addExtraTime runs, so the quota it reads does
                // not yet contain this request. The new seconds are added to it by hand.
                val httpAppUsageInfoSyncEntity = buildSyncEntity(updatedApp, cid, applyTimeSeconds, currentChildrenArchive)

                val httpResult = childrenArchivesRepository.syncAppUsageInfo(
                    arrayListOf(httpAppUsageInfoSyncEntity)
                )

                // Returning here keeps the local quota unchanged whenever the server sync does not
                // succeed.
                if (httpResult !is Result.Success) {
                    return ApplyResult(
                        success = false,
                        message = "同步服务器失败"
                    )
                }

                // 通过 TimeControlService 添加额外时间
                val addResult = timeControlService.addExtraTime(
                    cid,
                    QuotaType.APP,
                    applyTimeSeconds.toLong(),
                    pkgName
                )
                Log.d(TAG, "addExtraTime to new quota: success=${addResult}")
                // Comparing with true makes a null result count as failure as well as false. The
                // server has already received the sync by this point.
                if (addResult != true) {
                    return ApplyResult(
                        success = false,
                        message = "添加额外时间失败"
                    )
                }
                // 触发 remainingTime 重新加载
                AppListEventManager.postEvent(
                    AppListEvent.AppRemainingTimeChanged(
                        childId = cid,
                        pkgName = pkgName
                    )
                )
                Log.d(TAG, "Posted AppRemainingTimeChanged for $pkgName after extra time applied")
                // 生成成功消息
                val successMessage = generateSuccessMessage(updatedApp, applyTimeSeconds)
                Log.d(TAG, "handleApplyForExtraTime success: $successMessage")

                // The returned app is the record as read from the repository. Nothing in this
                // method changes its fields.
                return ApplyResult(
                    success = true,
                    message = successMessage,
                    updatedApp = updatedApp
                )
            } else {
                return ApplyResult(
                    success = false,
                    message = "应用信息获取失败"
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it and stop the
            // coroutine from cancelling.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "handleApplyForExtraTime error", e)
            return ApplyResult(
                success = false,
                message ="申请失败：${e.message}"
            )
        }
    }

    /**
     * 构建上报服务器的数据实体
     */
    private suspend fun buildSyncEntity(
        pkg: AppInfoEntity,
        cid: Long,
        applyTimeSeconds: Int,
        currentChildrenArchive: ChildrenArchivesEntity?
    ): HttpAppUsageInfoSyncEntity {
        val httpAppUsageInfoSyncEntity = HttpAppUsageInfoSyncEntity()
        httpAppUsageInfoSyncEntity.appName = pkg.label
        httpAppUsageInfoSyncEntity.appId = pkg.pkgName
        // The first element returned for offset 1 is cast to a Long timestamp and formatted as
        // yyyy-MM-dd. A null from the formatter throws here, and the caller's catch turns that
        // into a failed result.
        val lastDate = (DateExt.getBeforeDateByToday(1)[0] as Long)
        httpAppUsageInfoSyncEntity.syncDate = DateExt.timeStamp2Date(lastDate, "yyyy-MM-dd")!!

        // 使用 ITimeControlService 获取 APP 配额额外时间，
        val appQuotas = timeControlService.getAppQuotasByChild(cid)
        // The match needs the quota type string "app" and the same package. With no match, the
        // existing extra time counts as 0.
        val appQuotaForPkg = appQuotas.find {
            it.quotaType == "app" && it.appPackage == pkg.pkgName
        }
        val currentExtraTimeSeconds = appQuotaForPkg?.extraTime ?: 0L

        // 提交服务器的数据需要向上取整到分钟
        httpAppUsageInfoSyncEntity.extraUseDuration = ((currentExtraTimeSeconds + applyTimeSeconds + 59) / 60).toInt()

        // The device id is read using the application instance's context, not the context passed
        // to the constructor.
        httpAppUsageInfoSyncEntity.deviceId = StdIDCache.getDUID(BaseApp.instance.context)
        // kidUid is left unset when there is no archive. The public caller returns earlier in that
        // case.
        currentChildrenArchive?.let {
            httpAppUsageInfoSyncEntity.kidUid = it.cid
        }

        // 使用实时使用时长（查询目标应用的使用时长
        val realTimeUsageSeconds = usageStatsService.queryRealTimeUsage(cid, pkg.pkgName)
        // Usage is reported in seconds, while extraUseDuration is in minutes.
        httpAppUsageInfoSyncEntity.useTime = realTimeUsageSeconds
        Log.d(
            TAG,
            "buildSyncEntity: app=${pkg.pkgName}, applyTimeSeconds=${applyTimeSeconds}s, useTime=${realTimeUsageSeconds}s, extraUseDuration=${httpAppUsageInfoSyncEntity.extraUseDuration}min"
        )
        return httpAppUsageInfoSyncEntity
    }

    /**
     * 更新本地应用信息
     *
     * @param mins 申请的额外时间（分钟）
     */
    private fun updateLocalAppInfo(pkg: AppInfoEntity, mins: Int, entity: HttpAppUsageInfoSyncEntity) {
        Log.d(TAG, "updateLocalAppInfo BEFORE: pkg=${pkg.label}, extraUseDuration=${pkg.extraUseDuration}, availableUseDurationOneDay=${pkg.availableUseDurationOneDay}")
        // extraUseDuration stays in minutes. Only the daily available duration is converted to
        // seconds below.
        pkg.extraUseDuration += mins
        // mins 是分钟，需要转换为秒再累加到当日可使用时长
        pkg.availableUseDurationOneDay += (mins * 60)
        // A negative mins can drive the total below zero, so it is clamped. For example, 200 s
        // available with mins = -5 gives -100, which becomes 0.
        if (pkg.availableUseDurationOneDay < 0) {
            pkg.availableUseDurationOneDay = 0
        }
        Log.d(TAG, "updateLocalAppInfo AFTER: extraUseDuration=${pkg.extraUseDuration}, availableUseDurationOneDay=${pkg.availableUseDurationOneDay}, 增加了${mins}分钟(${mins * 60}秒)")
    }

    /**
     * 生成成功消息
     */
    private fun generateSuccessMessage(pkg: AppInfoEntity, applyTimeSeconds: Int): String {
        // Leftover seconds are dropped. For example, 5430 s gives 1 hour and (5430 - 3600) / 60 =
        // 30 minutes, so the hours-and-minutes message is chosen.
        val hours = applyTimeSeconds / 3600
        val mins = (applyTimeSeconds - hours * 3600) / 60

        // A request shorter than 60 s has both parts at 0 and falls to the minutes-only message
        // showing "0". Exact hours, such as 7200 s, take the hours-only branch.
        return if (hours > 0 && mins > 0) {
            context.getString(
                R.string.app_time_apply_for_success_tip,
                pkg.label,
                hours.toString(),
                mins.toString()
            )
        } else if (hours > 0) {
            context.getString(
                R.string.app_time_apply_for_success_only_hours_tip,
                pkg.label,
                hours.toString()
            )
        } else {
            context.getString(
                R.string.app_time_apply_for_success_only_minutes_tip,
                pkg.label,
                mins.toString()
            )
        }
    }
}
