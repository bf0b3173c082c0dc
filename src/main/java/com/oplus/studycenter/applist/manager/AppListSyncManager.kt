/*
 * Reconciles a child's local app list with the server and with the apps installed on the device,
 * on the IO dispatcher. syncAppList queries launcher activities once and checks for local rows. It
 * then lets tryFetchFromServer either insert or update rows from the server list and store the new
 * version. Depending on whether rows existed and how the fetch ended, it returns an error, seeds
 * from a whitelist, or goes straight on. Every successful path then runs syncInstalledApps, which
 * inserts installed apps missing locally, applying any server config, and deletes rows whose
 * package is gone. Server minute limits are mirrored into per-package usage quotas through
 * syncAppQuota.
 */
package com.oplus.studycenter.applist.manager

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.data.entity.FetchAppListEntity
import com.oplus.studycenter.data.entity.UsageQuotaEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.UsageQuotaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 应用列表同步管理器（门面）
 *
 * 仅对外提供 syncAppList() 入口。 内部方法：
 * 1. tryFetchFromServer: 拉取服务端数据 + 场景判定 + 更新/初始化
 * 2. syncInstalledApps: 将设备已安装应用同步到本地
 * 3. initFromWhiteList: 白名单初始化（备用）
 * 4. hasChildData: 判断是否有本地数据
 * 5. getLocalVersion / saveVersion: 版本号管理
 * 6. syncAppQuota: 同步应用配额
 *
 * 同步流程：
 * 1. 查询本地是否有数据 + 拉取服务端数据
 * 2. 场景判定：
 *    - 场景1: 服务端有 + 本地有 + needUpdate=true → 增量更新
 *    - 场景2: 服务端有 + 本地无 → 从服务端初始化
 *    - 场景3: 服务端有 + 本地有 + needUpdate=false → 无需更新
 *    - 场景4: 服务端无 + 本地有 → 保留本地数据
 *    - 场景5: 服务端无 + 本地无 → 合并白名单（备用）
 */
object AppListSyncManager {

    private const val TAG = "AppListSyncManager"

    /**
     * This is a getter, not a stored field, so each access asks Koin for the repository again.
     */
    private val appListRepository: AppListRepository get() = run {
        KoinJavaComponent.get(AppListRepository::class.java)
    }

    /**
     * Resolved from Koin on every access, the same way as appListRepository.
     */
    private val usageQuotaRepository: UsageQuotaRepository get() = run {
        KoinJavaComponent.get(UsageQuotaRepository::class.java)
    }

    // ==================== 数据类 ====================

    data class SyncResult(
        val hasLocalData: Boolean,
        val hasServerData: Boolean,
        val serverUpdated: Boolean,
        val newVersion: String?
    )

    /**
     * Holds the server settings for one package, kept so syncInstalledApps can apply them to apps
     * that are not yet stored locally.
     */
    internal data class ServerAppConfig(
        val showFlag: Boolean,
        val appCategory: Int?,
        val categoryNameV2: String?,
        val totalUserDuration: Int
    )

    /**
     * networkFailed is true only when the fetch returned a non-Success result or threw. Guest mode
     * and an empty server list give false with hasServerData false, which lets syncAppList reach
     * the whitelist path.
     */
    internal data class ServerSyncResult(
        val hasServerData: Boolean,
        val updated: Boolean,
        val newVersion: String?,
        val networkFailed: Boolean,
        val serverConfigMap: Map<String, ServerAppConfig>
    )

    // ==================== 同步入口 ====================

    /**
     * 同步应用列表
     *
     * 包含：服务端拉取 + 场景判定 + 更新/初始化
     *
     * @param context 上下文
     * @param childId 孩子ID
     * @param isGuestMode 是否访客模式
     * @return SyncResult 同步结果
     */
    suspend fun syncAppList(
        context: Context,
        childId: Long,
        isGuestMode: Boolean
    ): Result<SyncResult> = withContext(Dispatchers.IO) {
        // 设备上带启动入口的应用
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        /**
         * Queried before the try, so a failure here propagates to the caller instead of becoming
         * Result.Failed. Every later step uses this same list.
         */
        val installedPkgs = context.packageManager.queryIntentActivities(launcherIntent, 0)

        try {
            // Captured before any insert, so SyncResult.hasLocalData reports the state before the
            // sync, not after initialization.
            val hasLocalData = hasChildData(childId)
            val serverResult = tryFetchFromServer(childId, hasLocalData, context, isGuestMode, installedPkgs)

            // 本地无数据 + 网络异常 → 返回错误
            if (!hasLocalData && serverResult.networkFailed) {
                // With no rows to fall back on and no server answer, nothing is seeded. When local
                // rows exist, a network failure instead continues on local data with an empty
                // serverConfigMap.
                Log.e(TAG, "本地无数据 + 网络失败 → 无法初始化，返回错误")
                return@withContext Result.Failed(ResultException(-1, "网络异常，无法初始化应用列表"))
            }
            // 场景5: 服务端无 + 本地无 → 合并白名单
            if (!serverResult.hasServerData && !hasLocalData) {
                // Reached for guest mode, childId 0, or an empty server list when the child has no
                // rows. syncInstalledApps then still adds every other installed launcher app, so
                // the whitelist only decides which packages are created first, with the extra true
                // argument to createAppInfoEntity.
                initFromWhiteList(context, childId, isGuestMode, installedPkgs)
            }

            // Runs on every successful path and reads the rows again, so apps just inserted by
            // initFromServer or the whitelist are not inserted twice. serverConfigMap is empty
            // unless the server returned a non-empty list.
            syncInstalledApps(context, childId, serverResult.serverConfigMap, installedPkgs)

            // 批量获取应用分类
            AppCategoryManager.enrichAppCategories(childId)

            Result.Success(
                SyncResult(hasLocalData, serverResult.hasServerData, serverResult.updated, serverResult.newVersion)
            )
        } catch (e: Exception) {
            // Any exception from the steps above becomes a Failed result with code -1 instead of
            // propagating.
            Log.e(TAG, "syncAppList failed for childId=$childId", e)
            Result.Failed(ResultException(-1, e.message))
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 从服务端拉取应用名单并应用
     *
     * 场景判定逻辑：
     * - 场景1: 服务端有 + 本地有 + needUpdate=true → 增量更新（保留用户已改名称）
     * - 场景2: 服务端有 + 本地无 → 从服务端初始化（同步已安装且在服务端名单中的应用）
     * - 场景3: 服务端有 + 本地有 + needUpdate=false → 无需更新
     */
    internal suspend fun tryFetchFromServer(
        childId: Long,
        hasLocalData: Boolean,
        context: Context,
        isGuestMode: Boolean,
        installedPkgs: List<ResolveInfo>
    ): ServerSyncResult {
        // 访客模式不拉取服务端数据
        if (isGuestMode || childId == 0L) {
            // childId 0 is handled the same way as guest mode: no server data, and networkFailed
            // false.
            Log.d(TAG, "tryFetchFromServer: 访客模式，不拉取服务端数据")
            return ServerSyncResult(false, false, null, false, emptyMap())
        }

        // This is the version passed to fetchAppList. In scenario 3 it is also returned unchanged
        // as newVersion. A failed read gives "0".
        val localVersion = getLocalVersion(childId)
        Log.d(TAG, "tryFetchFromServer: 当前版本号=$localVersion")

        return try {
            val result = appListRepository.fetchAppList(localVersion)

            when (result) {
                is Result.Success -> {
                    val data = result.data

                    // An empty list means the server has nothing for this child, not a failure, so
                    // networkFailed stays false.
                    if (data.appList.isEmpty()) {
                        Log.d(TAG, "tryFetchFromServer: 服务端返回空列表（真正无数据）")
                        return ServerSyncResult(false, false, null, false, emptyMap())
                    }

                    Log.d(TAG, "tryFetchFromServer: 服务端有数据，应用数量=${data.appList.size}, needUpdate=${data.needUpdate}")

                    // Keyed by appId, which is matched against package names elsewhere. If an
                    // appId repeats, associate keeps the last entry.
                    val serverConfigMap = data.appList.associate {
                        it.appId to ServerAppConfig(
                            showFlag = it.showFlag,
                            appCategory = it.appCategory,
                            categoryNameV2 = it.categoryNameV2,
                            totalUserDuration = it.totalUserDuration
                        )
                    }

                    when {
                        // 场景1: 有数据 + 本地也有 + 版本号变化
                        data.needUpdate && hasLocalData -> {
                            Log.d(TAG, "场景1: 服务端有 + 本地有 + needUpdate=true → 增量更新")
                            updateFromServer(data, childId)
                            // The version is saved only after updateFromServer returns. If that
                            // call throws, the catch below reports networkFailed and the old
                            // version stays, so the next sync fetches against it again.
                            saveVersion(childId, data.appListSeqNum)
                            Log.d(TAG, "保存新版本号: ${data.appListSeqNum}")
                            ServerSyncResult(true, true, data.appListSeqNum, false, serverConfigMap)
                        }
                        // 场景2: 有数据 + 本地无数据
                        !hasLocalData -> {
                            // Taken whenever the child has no rows, whatever needUpdate says,
                            // because the first branch already handled needUpdate with existing
                            // rows.
                            Log.d(TAG, "场景2: 服务端有 + 本地无 → 从服务端初始化")
                            initFromServer(data, childId, context, installedPkgs)
                            saveVersion(childId, data.appListSeqNum)
                            Log.d(TAG, "保存新版本号: ${data.appListSeqNum}")
                            ServerSyncResult(true, true, data.appListSeqNum, false, serverConfigMap)
                        }
                        // 场景3: 有数据 + 本地有数据 + 版本号未变化
                        else -> {
                            Log.d(TAG, "场景3: 服务端有 + 本地有 + needUpdate=false → 无需更新")
                            // Nothing is written here, but serverConfigMap is still returned so
                            // newly installed apps get server settings in syncInstalledApps.
                            ServerSyncResult(true, false, localVersion, false, serverConfigMap)
                        }
                    }
                }
                else -> {
                    Log.e(TAG, "tryFetchFromServer: fetchAppList 接口调用失败，网络异常")
                    // Any non-Success result from fetchAppList counts as a network failure.
                    ServerSyncResult(false, false, null, true, emptyMap())
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "tryFetchFromServer: 异常", e)
            // An exception thrown partway through updateFromServer or initFromServer is also
            // reported as a network failure. Rows written before it remain.
            ServerSyncResult(false, false, null, true, emptyMap())
        }
    }

    // ==================== 初始化逻辑 ====================

    /**
     * 从服务端初始化应用列表（场景2：服务端有 + 本地无）
     *
     * 逻辑：
     * 1. 遍历服务端应用列表
     * 2. 检查设备是否已安装该应用
     * 3. 已安装 → 创建 entity（服务端有 + 设备有）
     * 4. 未安装 → 跳过（不创建占位，等设备安装后由 syncInstalledApps 处理）
     */
    private suspend fun initFromServer(
        fetchData: FetchAppListEntity,
        childId: Long,
        context: Context,
        installedPkgs: List<ResolveInfo>
    ) {
        Log.d(TAG, "initFromServer: childId=$childId, 服务端应用数量=${fetchData.appList.size}")
        var addedCount = 0
        var uninstalledCount = 0

        // associateBy keeps the last ResolveInfo per package, so an app with several launcher
        // activities yields one entity here.
        val installedPkgMap = installedPkgs.associateBy { it.activityInfo.packageName }

        fetchData.appList.forEach { appData ->
            val resolveInfo = installedPkgMap[appData.appId]
            if (resolveInfo != null) {
                // A null entity is skipped and counted neither as added nor as uninstalled.
                val entity = AppInstallManager.createAppInfoEntity(resolveInfo, childId, context)
                if (entity != null) {
                    entity.show = if (appData.showFlag) 1 else 0
                    entity.appCategory = appData.appCategory
                    entity.categoryNameV2 = appData.categoryNameV2
                    entity.serverSyncTime = System.currentTimeMillis()
                    appListRepository.insertApp(entity)
                    // The quota is synced only after the row insert. If insertApp throws, the loop
                    // stops and tryFetchFromServer's catch reports networkFailed.
                    syncAppQuota(childId, appData.appId, appData.totalUserDuration)
                    addedCount++
                    Log.d(TAG, "  添加: ${entity.label}, show=${entity.show}, appCategory=${entity.appCategory}, categoryNameV2=${entity.categoryNameV2}, totalUserDuration=${appData.totalUserDuration}分钟")
                }
            } else {
                uninstalledCount++
                Log.d(TAG, "  未安装: ${appData.appId}")
            }
        }
        Log.d(TAG, "initFromServer 完成: 添加=$addedCount, 未安装=$uninstalledCount")
    }

    /**
     * 从白名单初始化应用列表（备用机制）
     */
    internal suspend fun initFromWhiteList(
        context: Context,
        childId: Long,
        isGuestMode: Boolean,
        installedPkgs: List<ResolveInfo>
    ) {
        Log.d(TAG, "initFromWhiteList: childId=$childId, isGuest=$isGuestMode")

        // Runs before either list is read; isGuestMode then picks the normal or the guest list.
        InitWhiteListManager.syncInitWhiteListFromServer()

        val whiteList = if (!isGuestMode) {
            InitWhiteListManager.getNormalInitWhiteList()
        } else {
            InitWhiteListManager.getGuestInitWhiteList()
        }
        Log.d(TAG, "白名单应用数量: ${whiteList.size}")
        var addedCount = 0

        val installedPkgMap = installedPkgs.associateBy { it.activityInfo.packageName }

        // Whitelisted packages that are not installed are skipped without being counted. No server
        // settings or quotas are applied on this path.
        whiteList.forEach { packageName ->
            val resolveInfo = installedPkgMap[packageName]
            if (resolveInfo != null) {
                val entity = AppInstallManager.createAppInfoEntity(
                    resolveInfo, childId, context, true
                )
                if (entity != null) {
                    appListRepository.insertApp(entity)
                    addedCount++
                    Log.d(TAG, "  添加白名单应用: ${entity.label}")
                }
            }
        }
        Log.d(TAG, "initFromWhiteList 完成: 添加=$addedCount")
    }

    // ==================== 同步已安装应用 ====================

    /**
     * 同步设备已安装应用到本地
     *
     * 增量处理新安装应用 + 清理已删除应用
     */
    internal suspend fun syncInstalledApps(
        context: Context,
        childId: Long,
        serverConfigMap: Map<String, ServerAppConfig>,
        installedPkgs: List<ResolveInfo>
    ) {
        Log.d(TAG, "========== syncInstalledApps 开始 ==========")
        Log.d(TAG, "childId=$childId, 服务端配置数量=${serverConfigMap.size}")

        val filteredPkgs = installedPkgs.filter { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            // These three packages are never inserted here. Because installedPkgSet is built from
            // the filtered list, any of them already stored, for example by initFromServer, is
            // deleted in the pass below.
            packageName != "com.oplus.studycenter"
                    && packageName != "com.oplus.breeno"
                    && packageName != "com.android.settings"
        }
        val installedPkgSet = filteredPkgs.map { it.activityInfo.packageName }.toSet()
        Log.d(TAG, "设备已安装应用数量: ${filteredPkgs.size}")

        val localResult = appListRepository.getAppsByChild(childId)
        // A failed query is treated as no rows: every filtered installed app is then inserted and
        // nothing is deleted.
        val localApps = if (localResult is Result.Success) localResult.data else emptyList()
        val localPkgSet = localApps.map { it.pkgName }.toSet()
        Log.d(TAG, "数据库应用数量: ${localApps.size}")

        // 新安装应用（本地无 + 设备有）→ 添加
        val newApps = filteredPkgs.filter { it.activityInfo.packageName !in localPkgSet }
        Log.d(TAG, "新安装应用数量: ${newApps.size}")

        // For a package on the server list, show, category and serverSyncTime come from the server
        // and its quota is synced. Otherwise the entity keeps createAppInfoEntity's values.
        // localModifyTime is set in both cases.
        for (resolveInfo in newApps) {
            val packageName = resolveInfo.activityInfo.packageName
            val serverConfig = serverConfigMap[packageName]
            val entity = AppInstallManager.createAppInfoEntity(resolveInfo, childId, context)
            if (entity != null) {
                if (serverConfig != null) {
                    entity.show = if (serverConfig.showFlag) 1 else 0
                    entity.appCategory = serverConfig.appCategory
                    entity.categoryNameV2 = serverConfig.categoryNameV2
                    entity.serverSyncTime = System.currentTimeMillis()
                }
                entity.localModifyTime = System.currentTimeMillis()
                appListRepository.insertApp(entity)
                if (serverConfig != null) {
                    syncAppQuota(childId, packageName, serverConfig.totalUserDuration)
                }
                Log.d(TAG, "  添加新应用: ${entity.label}, show=${entity.show}, appCategory=${entity.appCategory}, categoryNameV2=${entity.categoryNameV2}")
            }
        }

        // 已卸载应用 → 删除
        val uninstalledApps = localApps.filter { it.pkgName !in installedPkgSet }
        Log.d(TAG, "已卸载应用数量: ${uninstalledApps.size}")

        // Deletion compares package names against the snapshot, so a row is removed once its
        // package no longer has a launcher activity.
        for (app in uninstalledApps) {
            appListRepository.deleteByPkgAndChild(app.pkgName, childId)
            Log.d(TAG, "  删除已卸载应用: ${app.label}")
        }

        Log.d(TAG, "========== syncInstalledApps 完成 ==========")
    }

    // ==================== 辅助方法 ====================

    /**
     * 增量更新本地应用名单（场景1：以服务端为准）
     */
    private suspend fun updateFromServer(
        fetchData: FetchAppListEntity,
        childId: Long
    ) {
        Log.d(TAG, "updateFromServer: childId=$childId, 服务端应用数量=${fetchData.appList.size}")
        var updatedCount = 0
        var notFoundCount = 0

        // Only rows already stored for the child are touched. Server apps without a row are left
        // to syncInstalledApps, and local rows missing from the server list are neither changed
        // nor removed.
        fetchData.appList.forEach { appData ->
            val appResult = appListRepository.getAppByPkgAndChild(appData.appId, childId)
            if (appResult is Result.Success && appResult.data.isNotEmpty()) {
                // Only the first matching row is updated. The label is never written, so a name
                // the user changed is kept.
                val app = appResult.data[0]
                val oldShow = app.show
                app.show = if (appData.showFlag) 1 else 0
                val oldAppCategory = app.appCategory
                val oldCategoryNameV2 = app.categoryNameV2
                app.appCategory = appData.appCategory
                app.categoryNameV2 = appData.categoryNameV2
                app.serverSyncTime = System.currentTimeMillis()
                appListRepository.updateApp(app)
                // The quota is synced for every matched app even if the minutes did not change;
                // syncAppQuota itself skips equal values.
                syncAppQuota(childId, appData.appId, appData.totalUserDuration)
                updatedCount++
                Log.d(TAG, "  更新: ${appData.appId}, show: $oldShow → ${app.show}, appCategory: $oldAppCategory → ${app.appCategory}, categoryNameV2: $oldCategoryNameV2 → ${app.categoryNameV2}, totalUserDuration: ${appData.totalUserDuration}分钟")
            } else {
                notFoundCount++
                Log.d(TAG, "  未找到: ${appData.appId}（稍后由 syncInstalledApps 处理）")
            }
        }
        Log.d(TAG, "updateFromServer 完成: 更新=$updatedCount, 未找到=$notFoundCount")
    }

    /**
     * 检查本地是否有孩子数据
     */
    internal suspend fun hasChildData(childId: Long): Boolean {
        val result = appListRepository.getAppsByChild(childId)
        // A failed query counts as zero rows, so the child is treated as new, and a network
        // failure then makes syncAppList return Failed.
        val count = if (result is Result.Success) result.data.size else 0
        Log.d(TAG, "hasChildData: childId=$childId, count=$count, hasData=${count > 0}")
        return count > 0
    }

    /**
     * 获取本地存储的版本号
     */
    private suspend fun getLocalVersion(childId: Long): String {
        val result = appListRepository.getAppListVersion(childId)
        // Any non-Success read yields "0", which becomes the version sent to fetchAppList.
        return if (result is Result.Success) result.data else "0"
    }

    /**
     * 保存新的版本号
     */
    private suspend fun saveVersion(childId: Long, version: String) {
        // Called only in scenarios 1 and 2, after the rows were written.
        appListRepository.setAppListVersion(childId, version)
    }

    /**
     * 同步应用配额数据
     *
     * 规则：
     * - totalUserDuration > 0 → 配额 = totalUserDuration × 60 秒
     * - totalUserDuration ≤ 0 → 配额 = -1（不限制）
     * - 现有配额不一致 → 更新为服务端配额
     * - 现有配额一致 → 保持不变
     *
     * @param childId 孩子ID
     * @param pkgName 应用包名
     * @param totalUserDurationMinutes 服务端返回的配额（分钟）
     */
    private suspend fun syncAppQuota(childId: Long, pkgName: String, totalUserDurationMinutes: Int) {
        // 计算目标配额（秒）
        val targetQuota: Long = if (totalUserDurationMinutes > 0) {
            // 有配额：分钟 × 60 = 秒
            totalUserDurationMinutes * 60L
        } else {
            // 无配额：-1 表示不限制
            -1L
        }

        // Example: 30 minutes gives 30 * 60L = 1800 s, while 0 or a negative value gives -1.
        // Multiplying by 60L makes the product a Long rather than an Int.
        try {
            // 查询现有配额
            val existingQuota = usageQuotaRepository.getQuotaByChildAndApp(
                childId = childId,
                quotaType = "app",
                appPackage = pkgName
            )

            // An existing row is updated whenever it differs, including to -1, so a limit removed
            // on the server becomes a stored -1 rather than a deleted row.
            if (existingQuota != null) {
                // 现有配额与目标不一致，更新
                if (existingQuota.dailyQuota != targetQuota) {
                    val updatedQuota = existingQuota.copy(
                        dailyQuota = targetQuota,
                        updatedTime = System.currentTimeMillis()
                    )
                    usageQuotaRepository.updateQuota(updatedQuota)
                    Log.d(TAG, "  配额更新: $pkgName, ${existingQuota.dailyQuota}s → ${targetQuota}s")
                }
                // 现有配额一致，保持不变
            } else if (targetQuota > 0) {
                // 现有无配额，且目标有配额，插入
                val newQuota = UsageQuotaEntity(
                    childId = childId,
                    quotaType = "app",
                    appPackage = pkgName,
                    dailyQuota = targetQuota,
                    createdTime = System.currentTimeMillis(),
                    updatedTime = System.currentTimeMillis()
                )
                // With no existing row and a target of -1 nothing is stored; a new row is created
                // only for a positive limit.
                usageQuotaRepository.insertQuota(newQuota)
                Log.d(TAG, "  配额新增: $pkgName, ${targetQuota}s")
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so one package's quota error does not stop the
            // caller's loop over the server list.
            Log.e(TAG, "syncAppQuota 失败: $pkgName", e)
        }
    }
}
