/*
 * Runs the first-install flow for one package on the IO dispatcher. It asks the repository whether
 * the app may be shown, then builds an AppInfoEntity from the ResolveInfo list that
 * getInstalledPkg returns and adds category data to it. It then inserts the entity, rebuilds the
 * whitelist, triggers a list sync and posts an AppInstalled event. Both createAppInfoEntity
 * overloads are public, so other callers can build entities without these side effects. The
 * package-name overload finds the matching ResolveInfo and hands it to the ResolveInfo overload.
 */
package com.oplus.studycenter.applist.manager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.util.Log
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.ext.drawable2LocalFile
import com.oplus.studycenter.common.ext.getInstalledPkg
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.repository.AppListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 应用安装管理器
 *
 * 负责处理应用首次安装流程：
 * 1. 查询资源库并插入新应用
 * 2. 重建并更新系统白名单
 * 3. 同步应用列表并上报云端
 */
object AppInstallManager {

    private const val TAG = "AppInstallManager"

    /**
     * A custom getter with no backing field, so every access does a fresh Koin lookup; the object
     * never caches the repository.
     */
    private val appListRepository: AppListRepository get() = run {
        KoinJavaComponent.get(AppListRepository::class.java)
    }

    /**
     * 处理应用安装事件
     *
     * @param pkgName 目标应用包名（必须由调用方提供，用于查询和上报）
     * @param childId 子账号ID
     * @param isGuestMode 是否为访客模式
     * @param context 上下文
     * @return 操作结果，包含应用信息实体
     */
    suspend fun handleAppInstall(
        pkgName: String,
        childId: Long,
        isGuestMode: Boolean,
        context: Context
    ): Result<AppInfoEntity> = withContext(Dispatchers.IO) {
        // Any exception from any step, including the whitelist rebuild and the sync, is turned
        // into Result.Failed with code 1 and the exception message.
        try {
            Log.d(TAG, "handleAppInstall: pkgName=$pkgName, childId=$childId")

            // 0. 打印应用安装来源
            logInstallSource(context, pkgName)

            // 1. 查询新应用是否存在于资源库
            val isPermitted = checkAppPermission(pkgName)
            Log.d(TAG, "资源库检查: $pkgName, isPermitted=$isPermitted")

            // 2. 创建应用信息实体（含分类信息）
            val appInfoEntity = createAppInfoEntityWithCategory(
                pkgName, childId, context, isPermitted
            )
            // Null comes back when getInstalledPkg returns null, when no entry matches the
            // package, or when loading the icon or label throws. A failed category lookup never
            // produces null.
            if (appInfoEntity == null) {
                Log.e(TAG, "创建应用信息失败: $pkgName")
                return@withContext Result.Failed(ResultException(1, "创建应用信息失败"))
            }

            // 3. 插入新应用到数据库
            val insertResult = appListRepository.insertApp(appInfoEntity)
            // Only Result.Success counts here. On any other result the method returns before the
            // whitelist rebuild, the sync and the event.
            if (insertResult !is Result.Success) {
                Log.e(TAG, "保存应用信息失败: $pkgName")
                return@withContext Result.Failed(ResultException(1, "保存应用信息失败"))
            }

            // 4. 重建并更新白名单
            SystemWhiteListManager.rebuildAndUpdate(context, childId)

            // 5. 同步应用列表并上报云端
            AppListSyncCoordinator.instance
                .syncAppList(childId, isGuestMode, AppListSyncCoordinator.SyncSource.APP_INSTALLED)

            Log.d(TAG, "应用安装处理成功: ${appInfoEntity.label}, show=${appInfoEntity.show}")

            // 发射安装事件
            AppListEventManager.postEvent(AppListEvent.AppInstalled(childId, pkgName))

            return@withContext Result.Success(appInfoEntity)
        } catch (e: Exception) {
            Log.e(TAG, "handleAppInstall failed for $pkgName", e)
            return@withContext Result.Failed(ResultException(1, e.message))
        }
    }

    /**
     * 打印应用安装来源
     *
     * 记录三个安装来源字段：
     * - installingPackageName: 实际执行安装操作的应用
     * - initiatingPackageName: 发起安装的应用
     * - originatingPackageName: 原始安装来源
     */
    private fun logInstallSource(context: Context, pkgName: String) {
        try {
            val pkgManager = context.packageManager
            // getInstallSourceInfo throws NameNotFoundException for an unknown package. The catch
            // turns that into a warning, so a logging failure never stops the install flow.
            val sourceInfo = pkgManager.getInstallSourceInfo(pkgName)

            val installingPackage = sourceInfo.installingPackageName
            val initiatingPackage = sourceInfo.initiatingPackageName
            val originatingPackage = sourceInfo.originatingPackageName

            Log.d(TAG, "应用安装来源:")
            Log.d(TAG, "  installingPackageName=$installingPackage")
            Log.d(TAG, "  initiatingPackageName=$initiatingPackage")
            Log.d(TAG, "  originatingPackageName=$originatingPackage")

        } catch (e: Exception) {
            Log.w(TAG, "获取应用安装来源失败: ${e.message}")
        }
    }

    /**
     * 检查应用是否有资格显示
     *
     * 通过资源库查询该包名是否被允许
     *
     * @return true 表示有资格显示，false 表示不显示
     */
    private suspend fun checkAppPermission(pkgName: String): Boolean {
        val result = appListRepository.checkAppIsPermitted(pkgName)
        // Both a non-Success result and a Success carrying null or false count as not permitted,
        // so a repository error hides the app instead of stopping the install.
        return result is Result.Success && result.data == true
    }

    /**
     * 创建 AppInfoEntity（从 ResolveInfo）
     * @param isPermitted 是否有资格显示，由调用方判断后传入
     */
    fun createAppInfoEntity(
        resolveInfo: ResolveInfo,
        childId: Long,
        context: Context,
        isPermitted: Boolean = false
    ): AppInfoEntity? {
        return try {
            val applicationInfo = resolveInfo.activityInfo.applicationInfo
            val packageManager = context.packageManager
            val packageName = resolveInfo.activityInfo.packageName

            val icon = applicationInfo.loadIcon(packageManager)
            val iconPath = context.drawable2LocalFile(icon, packageName)
            // flags is a bitmask, so masking with FLAG_SYSTEM yields 1 for an app with the system
            // flag and 0 for a user-installed app.
            val isSystem = if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) 1 else 0
            val label = applicationInfo.loadLabel(packageManager).toString()
            // The local icon path stays null if drawable2LocalFile returns no file; the entity is
            // still created.
            val iconLocalPath = iconPath?.absolutePath

            // Arguments are positional; the permitted flag becomes 1 or 0 in the fifth slot, for
            // example isPermitted=false stores 0.
            AppInfoEntity(
                packageName,
                childId,
                label,
                isSystem,
                if (isPermitted) 1 else 0,
                0,
                0L,
                0,
                iconLocalPath
            ).apply {
                iconUrl = null // 默认无远程图标
                md5 = null
                serverSyncTime = 0L
                // Stamps creation time in epoch milliseconds, while serverSyncTime stays 0.
                localModifyTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            Log.e(TAG, "createAppInfoEntity failed for ${resolveInfo.activityInfo.packageName}", e)
            null
        }
    }

    /**
     * 创建 AppInfoEntity（从 packageName）
     * @param isPermitted 是否有资格显示，由调用方判断后传入
     */
    fun createAppInfoEntity(
        pkgName: String,
        childId: Long,
        context: Context,
        isPermitted: Boolean = false
    ): AppInfoEntity? {
        val installedApps = context.getInstalledPkg() ?: return null
        // Matches on activityInfo.packageName. If several entries share the package, the first is
        // used; with no match the result is null.
        val targetApp = installedApps.firstOrNull { it.activityInfo.packageName == pkgName }
            ?: return null
        return createAppInfoEntity(targetApp, childId, context, isPermitted)
    }

    /**
     * 创建 AppInfoEntity 并获取分类信息（挂起函数）
     *
     * 用于应用安装时，获取完整的分类信息。
     * 分类获取失败仍然返回实体（categoryNameV2 标记为失败）。
     *
     * @param pkgName 应用包名
     * @param childId 子账号ID
     * @param context 上下文
     * @param isPermitted 是否有资格显示，由调用方判断后传入
     * @return AppInfoEntity 或 null
     */
    suspend fun createAppInfoEntityWithCategory(
        pkgName: String,
        childId: Long,
        context: Context,
        isPermitted: Boolean = false
    ): AppInfoEntity? = withContext(Dispatchers.IO) {
        // A null from the base overload is returned at once, so the category lookup is skipped for
        // packages that cannot be resolved.
        val entity = createAppInfoEntity(pkgName, childId, context, isPermitted) ?: return@withContext null

        // 获取分类信息
        try {
            val categoryInfo = AppCategoryManager.getAppCategory(pkgName)
            entity.appCategory = categoryInfo.catLev1
            entity.categoryNameV2 = categoryInfo.categoryNameV2

            // 检查是否获取失败
            if (categoryInfo.categoryNameV2 == "_FETCH_FAILED_") {
                Log.w(TAG, "获取分类失败: $pkgName，标记为失败")
            } else {
                Log.d(TAG, "获取分类成功: $pkgName -> catLev1=${categoryInfo.catLev1}, categoryNameV2=${categoryInfo.categoryNameV2}")
            }

            entity
        } catch (e: Exception) {
            Log.e(TAG, "获取分类异常: $pkgName", e)
            // 分类获取异常，标记为失败
            entity.appCategory = null
            entity.categoryNameV2 = "_FETCH_FAILED_"
            entity
        }
    }
}
