/*
 * Serves per-child app lists from a local store and a remote service, and keeps each child's
 * app-list version in SharedPreferences. Every store or service call runs inside callRequest, and
 * its response goes through handleLocalResponse for local calls or handleHttpResponse for remote
 * ones; both helpers come from BaseModel. getAppListVersion and setAppListVersion skip callRequest
 * and build their Result objects directly. The two methods use the same key, so a version saved
 * for one child is read back only for that child.
 */
package com.oplus.studycenter.data.repository.model

import android.os.Build
import com.example.myapplication.AppDetailEntity
import com.oplus.os.OplusBuild
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.common.ext.getSharedPreferences
import com.oplus.studycenter.data.bean.RecommendAppInfo
import com.oplus.studycenter.data.datasource.IAppListLocalService
import com.oplus.studycenter.data.datasource.IAppListRemoteService
import com.oplus.studycenter.data.entity.AppDetailBatchBody
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.BatchExchangeUseDurationBody
import com.oplus.studycenter.data.entity.BatchExchangeUseDurationResponse
import com.oplus.studycenter.data.entity.FetchAppListEntity
import com.oplus.studycenter.data.entity.InitWhiteListEntity
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.entity.SyncAppIconResponse
import com.oplus.studycenter.data.entity.SyncAppListEntity
import com.oplus.studycenter.data.entity.WhiteListEntity

/**
 * Holds no state apart from the two injected services, so each call depends only on its arguments
 * and on what those services return.
 */
class AppListModel(
    private val appListLocalService: IAppListLocalService,
    private val appListRemoteService: IAppListRemoteService
) : BaseModel() {

    companion object {
        /**
         * Combined with the child id to form one key per child; for example, child 42 uses the key
         * app_list_version_42.
         */
        private const val KEY_APP_LIST_VERSION_PREFIX = "app_list_version_"
    }

    // ==================== 本地数据库操作 ====================

    /**
     * 获取指定孩子的应用列表
     */
    suspend fun getAppsByChild(childId: Long): Result<List<AppInfoEntity>> {
        // Each local method follows the same shape: the service result is passed to
        // handleLocalResponse, and that call runs inside callRequest to produce the Result.
        return callRequest {
            handleLocalResponse(appListLocalService.getAppsByChild(childId))
        }
    }

    /**
     * 获取指定孩子的可见应用列表
     */
    suspend fun getVisibleApps(childId: Long): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(appListLocalService.getVisibleAppsByChild(childId))
        }
    }

    /**
     * 根据包名和孩子ID查找应用
     */
    suspend fun getAppByPkgAndChild(pkgName: String, childId: Long): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(appListLocalService.getAppByPkgAndChild(pkgName, childId))
        }
    }

    /**
     * 获取最近使用的应用
     */
    suspend fun getRecentApps(childId: Long, limit: Int = 10): Result<List<AppInfoEntity>> {
        // The limit is passed on unchanged, so callers that omit it ask the service for 10
        // entries.
        return callRequest {
            handleLocalResponse(appListLocalService.getRecentAppsByChild(childId, limit))
        }
    }

    /**
     * 根据是否为系统应用获取应用列表
     */
    suspend fun getAppsByChildAndSystem(
        childId: Long,
        flagSystem: Int
    ): Result<List<AppInfoEntity>> {
        // flagSystem is forwarded as given; this class does not check or map its values.
        return callRequest {
            handleLocalResponse(appListLocalService.getAppsByChildAndSystem(childId, flagSystem))
        }
    }

    /**
     * 插入应用
     */
    suspend fun insertApp(app: AppInfoEntity): Result<Long> {
        return callRequest {
            handleLocalResponse(appListLocalService.insertApp(app))
        }
    }

    /**
     * 批量插入应用
     */
    suspend fun insertApps(apps: List<AppInfoEntity>): Result<List<Long>> {
        return callRequest {
            handleLocalResponse(appListLocalService.insertApps(apps))
        }
    }

    /**
     * 更新应用
     */
    suspend fun updateApp(app: AppInfoEntity): Result<Int> {
        return callRequest {
            handleLocalResponse(appListLocalService.updateApp(app))
        }
    }

    /**
     * 删除应用
     */
    suspend fun deleteApp(app: AppInfoEntity): Result<Int> {
        return callRequest {
            handleLocalResponse(appListLocalService.deleteApp(app))
        }
    }

    /**
     * 根据包名和孩子ID删除应用
     */
    suspend fun deleteByPkgAndChild(pkgName: String, childId: Long): Result<Int> {
        return callRequest {
            handleLocalResponse(appListLocalService.deleteByPkgAndChild(pkgName, childId))
        }
    }

    /**
     * 删除指定孩子的所有应用
     */
    suspend fun deleteAllByChild(childId: Long): Result<Int> {
        return callRequest {
            handleLocalResponse(appListLocalService.deleteAllByChild(childId))
        }
    }

    // ==================== 远程API操作 ====================

    /**
     * 获取系统级白名单
     */
    suspend fun getSystemBaseWhiteList(): Result<WhiteListEntity> {
        return callRequest {
            // The literal "V2" is sent as the list version, and getInitWhiteList sends the same
            // literal.
            handleHttpResponse(appListRemoteService.getSystemBaseWhiteList("V2"))
        }
    }

    /**
     * 获取初始白名单
     */
    suspend fun getInitWhiteList(): Result<InitWhiteListEntity> {
        return callRequest {
            handleHttpResponse(appListRemoteService.getInitWhiteList("V2"))
        }
    }

    /**
     * 检查应用是否允许
     */
    suspend fun checkAppIsPermitted(pkgName: String): Result<Boolean> {
        return callRequest {
            handleHttpResponse(appListRemoteService.checkAppIsPermitted(pkgName))
        }
    }

    /**
     * 根据包名获取应用详细信息
     */
    suspend fun getAppDetailInfosByPkgNames(pkgs: List<String>): Result<List<AppDetailEntity>> {
        return callRequest {
            // The packages are joined with commas, so ["a", "b"] becomes "a,b" and an empty list
            // becomes an empty string. The third field is built from the device brand, model, SDK
            // level and release joined by slashes, followed by fixed segments. The OS version
            // comes from OplusBuild, and the ABI list is fixed.
            val body = AppDetailBatchBody(
                pkgs.joinToString(","),
                0,
                Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE + "/V7.1/2/{channel}/1.0.2",
                OplusBuild.getOplusOSVERSION().toString(),
                "arm64-v8a,armeabi-v7a,armeabi"
            )
            handleHttpResponse(appListRemoteService.getAppDetailInfosByPkgNames(body))
        }
    }

    /**
     * 同步应用图标
     */
    suspend fun syncAppIcon(iconList: List<SyncAppIconListEntity>): Result<List<SyncAppIconResponse>> {
        return callRequest {
            handleHttpResponse(appListRemoteService.syncAppIcon(iconList))
        }
    }

    /**
     * 获取应用列表
     */
    suspend fun fetchAppList(version: String): Result<FetchAppListEntity> {
        return callRequest {
            handleHttpResponse(appListRemoteService.fetchAppList(version))
        }
    }

    /**
     * 上传应用列表
     */
    suspend fun uploadAppList(entity: SyncAppListEntity): Result<String> {
        return callRequest {
            handleHttpResponse(appListRemoteService.uploadAppList(entity))
        }
    }

    /**
     * 获取推荐应用列表
     */
    suspend fun getRecommendApps(): Result<RecommendAppInfo> {
        return callRequest {
            handleHttpResponse(appListRemoteService.getRecommendApps())
        }
    }

    /**
     * 批量兑换应用使用时长
     */
    suspend fun batchExchangeUseDuration(
        appIds: List<String>,
        useTimeLimitOnce: Int,
        appListSeqNum: Long,
        showFlag: Int
    ): Result<BatchExchangeUseDurationResponse> {
        return callRequest {
            // The arguments are placed into the body in the same order as the parameters, with no
            // validation or conversion.
            val body = BatchExchangeUseDurationBody(
                appIds,
                useTimeLimitOnce,
                appListSeqNum,
                showFlag
            )
            handleHttpResponse(appListRemoteService.batchExchangeUseDuration(body))
        }
    }

    // ==================== 版本管理相关（SharedPreferences）====================


    /**
     * 获取指定孩子的应用列表版本
     */
    suspend fun getAppListVersion(
        childId :Long
    ): Result<String> {
        // This method never returns a failure. A missing context, a missing key and any thrown
        // exception all produce Success("0"), so callers cannot tell an unsynced child from a read
        // error.
        return try {
            val context = BaseApp.instance.context
            if (context == null) {
                Result.Success("0")
            } else {
                val key = KEY_APP_LIST_VERSION_PREFIX +childId
                // The default "0" covers a missing key, and the elvis operator also maps a stored
                // null to "0".
                val version = context.getSharedPreferences().getString(key, "0") ?: "0"
                Result.Success(version)
            }
        } catch (e: Exception) {
            Result.Success("0")
        }
    }

    /**
     * 设置应用列表版本
     */
    suspend fun setAppListVersion(childId: Long, version: String): Result<Boolean> {
        return try {
            val context = BaseApp.instance.context
            if (context == null) {
                // Unlike the getter, a missing context here is reported as a failure with code 1,
                // so the caller learns that nothing was saved.
                Result.Failed(ResultException(1, "Context is null"))
            } else {
                val key = KEY_APP_LIST_VERSION_PREFIX + childId
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. Success(true) therefore means the value is readable now, not that it
                // has already been written to disk.
                context.getSharedPreferences().edit().putString(key, version).apply()
                Result.Success(true)
            }
        } catch (e: Exception) {
            // Any exception also becomes code 1, and its message may be null.
            Result.Failed(ResultException(1, e.message))
        }
    }
}
