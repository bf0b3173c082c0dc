/*
 * Uploads one child's installed-app list to the server in a single call, run on the IO dispatcher.
 * It skips guest or unset children, then loads the local app list and usage quotas. It maps each
 * app to an App record with the device ID and a quota-derived time limit. It uploads the records
 * with a version and stores the version the server returns. Every failure, thrown or reported,
 * comes back as Result.Failed instead of propagating.
 */
package com.oplus.studycenter.applist.manager

import android.content.Context
import android.util.Log

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.pkgIcon2Byte
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.App
import com.oplus.studycenter.data.entity.SyncAppListEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.UsageQuotaRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

/**
 * 一次性应用列表上传工具类
 */
object UploadAppListManager {

    private const val TAG = "UploadAppListManager"
    /**
     * Both repositories are getters, so Koin is asked for the instance on every access rather than
     * once.
     */
    private val appListRepository: AppListRepository get() = run { KoinJavaComponent.get(AppListRepository::class.java) }
    private val usageQuotaRepository: UsageQuotaRepository get() = run { KoinJavaComponent.get(UsageQuotaRepository::class.java) }

    /**
     * 一次性上传应用列表
     *
     * @param context Context
     * @param childId 孩子ID
     * @param isGuestMode 是否访客模式
     * @param version 当前版本号
     * @return Result<UploadResult>
     */
    suspend fun uploadAppList(
        context: Context,
        childId: Long,
        isGuestMode: Boolean,
        version: String
    ): Result<UploadResult> = withContext(Dispatchers.IO) {

        try {
            Log.d(TAG, "uploadAppList: childId=$childId, isGuestMode=$isGuestMode, version=$version")

            // 访客模式跳过
            if (isGuestMode || childId == 0L) {
                Log.d(TAG, "访客模式，跳过上传")
                // Nothing is read or sent here: the result reports 0 uploaded apps and echoes the
                // caller's version unchanged.
                return@withContext Result.Success(
                    UploadResult(childId, 0, version)
                )
            }

            // 获取本地应用列表
            val appListResult = appListRepository.getAppsByChild(childId)
            // A failed read and an empty list are treated alike, so an empty list is never
            // uploaded.
            if (appListResult !is Result.Success || appListResult.data.isEmpty()) {
                Log.e(TAG, "本地无应用列表数据")
                return@withContext Result.Failed(ResultException(-1, "本地无应用列表数据"))
            }

            val appList = appListResult.data
            Log.d(TAG, "获取到 ${appList.size} 个应用")

            // 获取配额数据
            val quotaMap = try {
                // Quotas without a package name are dropped; if two quotas share a package,
                // associateBy keeps the later one.
                usageQuotaRepository.getAppQuotasByChild(childId)
                    .filter { it.appPackage != null }
                    .associateBy { it.appPackage!! }
            } catch (e: Exception) {
                Log.e(TAG, "获取配额失败", e)
                // A quota read failure aborts the whole upload rather than sending apps without
                // limits.
                return@withContext Result.Failed(ResultException(-1, e.message ?: "获取配额失败"))
            }
            Log.d(TAG, "配额数量: ${quotaMap.size}")

            // 转换为 App 实体
            val duid = StdIDCache.getDUID(context)
            val apps = appList.map { appEntity ->
                val quota = quotaMap[appEntity.pkgName]
                // Apps with no quota entry, or a quota of zero or less, get -1. Otherwise the
                // quota is divided by 60 and truncated, so 3600 gives 60 and 90 gives 1. The icon
                // falls back to bytes from the installed package when iconUrl is null.
                App(
                    duid = duid,
                    flagSystem = appEntity.flagSystem == 1,
                    forbiden = appEntity.forbiden,
                    icon = appEntity.iconUrl ?: context.pkgIcon2Byte(appEntity.pkgName),
                    id = childId,
                    label = appEntity.label,
                    pkgName = appEntity.pkgName,
                    shortcutBarCount = appEntity.shortcutBarCount,
                    show = appEntity.show,
                    startUseTime = formatTime(appEntity.startUseTime),
                    timeTotalLimit = if (quota != null && quota.dailyQuota > 0) {
                        (quota.dailyQuota / 60).toInt()
                    } else {
                        -1
                    },
                    appCategory = appEntity.appCategory,
                    v2CategoryId = appEntity.categoryNameV2
                )
            }

            // 版本号为空时读取本地保存的版本号
            val syncVersion = version.ifEmpty {
                // An empty version argument falls back to the stored version, or "0" if that read
                // fails.
                appListRepository.getAppListVersion(childId).let {
                    if (it is Result.Success) it.data else "0"
                }
            }

            // 上传
            val syncRequest = SyncAppListEntity(apps, syncVersion)

            val result = appListRepository.uploadAppList(syncRequest)
            if (result is Result.Success) {
                // The returned data is saved as this child's list version before success is
                // reported, so the next call can use it.
                val newVersion = result.data
                // 更新版本号
                appListRepository.setAppListVersion(childId, newVersion)
                Log.d(TAG, "上传成功: 应用数量=${apps.size}, 新版本=$newVersion")

                Result.Success(
                    UploadResult(childId, apps.size, newVersion)
                )
            } else if (result is Result.Failed) {
                Log.e(TAG, "上传失败: ${result.exception.message}")
                // The repository's exception is passed on unchanged, keeping its code and message.
                Result.Failed(result.exception)
            } else {
                // Reached only for a Result variant that is neither Success nor Failed.
                Log.e(TAG, "上传失败: result.data = null")
                Result.Failed(ResultException(-1, "上传失败"))
            }

        } catch (e: Exception) {
            // This also catches exceptions from the DUID lookup, icon loading, the upload and the
            // version save, all reported with code -1.
            Log.e(TAG, "uploadAppList failed", e)
            Result.Failed(ResultException(-1, e.message ?: "未知错误"))
        }
    }

    /**
     * 格式化时间
     */
    private fun formatTime(timestamp: Long): String {
        // Both halves come from the same timestamp and are joined with a literal T, giving a
        // yyyy-MM-ddTHH:mm:ss string.
        return DateExt.timeStamp2Date(timestamp, "yyyy-MM-dd") +
                "T" +
                DateExt.timeStamp2Date(timestamp, "HH:mm:ss")
    }
}
