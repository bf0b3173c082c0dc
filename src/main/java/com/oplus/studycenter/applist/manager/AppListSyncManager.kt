package com.oplus.studycenter.applist.manager

import android.content.Context
import android.util.Log

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.ext.getInstalledPkg
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.UsageQuotaRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

/**
 * 应用列表同步管理器
 */
object AppListSyncManager {

    private val appListRepository: AppListRepository by lazy {
        KoinJavaComponent.get(AppListRepository::class.java)
    }

    private val usageQuotaRepository: UsageQuotaRepository by lazy {
        KoinJavaComponent.get(UsageQuotaRepository::class.java)
    }

    /**
     * 同步应用列表（合并列表加载的所有逻辑）
     *
     * @param childId 孩子ID
     * @param isGuestMode 是否为访客模式
     * @param context 应用上下文
     * @return 同步结果
     */
    suspend fun syncAppList(
            childId: Long,
            isGuestMode: Boolean,
            context: Context
    ): Result<SyncResult> = withContext(Dispatchers.IO) {
        try {
            Log.d("AppListSyncManager", "========== 开始同步应用列表 ==========")
            Log.d("AppListSyncManager", "childId=$childId, isGuestMode=$isGuestMode")

            // 1. 获取设备已安装应用列表
            val installedPkgs = context.getInstalledPkg() ?: emptyList()
            Log.d("AppListSyncManager", "设备已安装应用数量: ${installedPkgs.size}")

            // 2. 检查本地是否有数据
            val hasLocalData = hasChildData(childId)
            Log.d("AppListSyncManager", "本地数据检查: hasLocalData=$hasLocalData")

            // 3. 尝试从服务端获取配置（无论是否有本地数据都要尝试）
            val serverSyncResult = tryFetchFromServer(
                    childId = childId,
                    hasLocalData = hasLocalData,
                    context = context,
                    isGuestMode = isGuestMode,
                    installedPkgs = installedPkgs
            )

            Log.d("AppListSyncManager", "服务端同步结果: hasServerData=${serverSyncResult.hasServerData}, " +
                    "updated=${serverSyncResult.updated}, networkFailed=${serverSyncResult.networkFailed}")

            // 4. 处理不同场景
            when {
                // 本地无数据 + 网络异常 → 返回错误
                !hasLocalData && serverSyncResult.networkFailed -> {
                    Log.e("AppListSyncManager", "本地无数据 + 网络失败 → 无法初始化，返回错误")
                    return@withContext Result.Failed(ResultException(-1, "网络异常，无法初始化应用列表"))
                }

                // 本地无数据 + 无服务端数据 → 白名单初始化
                !hasLocalData && !serverSyncResult.hasServerData && !serverSyncResult.networkFailed -> {
                    Log.d("AppListSyncManager", "场景4: 本地无数据 + 服务端无数据（非网络失败） → 白名单初始化")
                    initFromWhiteList(
                            context = context,
                            childId = childId,
                            isGuestMode = isGuestMode,
                            installedPkgs = installedPkgs
                    )
                }
            }

            // 5. 同步设备已安装应用
            Log.d("AppListSyncManager", "开始同步设备已安装应用...")
            syncInstalledApps(
                    context = context,
                    childId = childId,
                    serverConfigMap = serverSyncResult.serverConfigMap,
                    installedPkgs = installedPkgs
            )

            // 6. 批量获取应用分类
            Log.d("AppListSyncManager", "开始批量获取应用分类...")
            AppCategoryManager.enrichAppCategories(childId)

            Log.d("AppListSyncManager", "========== 应用列表同步完成 ==========")
            Result.Success(SyncResult(
                    hasLocalData = hasLocalData,
                    hasServerData = serverSyncResult.hasServerData,
                    updated = serverSyncResult.updated,
                    newVersion = serverSyncResult.newVersion
            ))
        } catch (e: Exception) {
            Log.e("AppListSyncManager", "syncAppList failed for childId=$childId", e)
            Result.Failed(ResultException(-1, e.message))
        }
    }
}
