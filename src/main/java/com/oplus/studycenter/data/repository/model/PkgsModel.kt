/*
 * Builds, caches and syncs the list of launcher apps that this model manages. Device scans read
 * installed entries through getInstalledPkg and turn each into an AppInfoEntity, saving the icon
 * to a local file on the way. The local service holds the cached rows, and the remote service
 * supplies allow-lists, usage changes and icon sync. updateDB and fixMigrationData combine the
 * scan results with the cache by package name, and every storage or network call goes through the
 * inherited callRequest wrapper.
 */
package com.oplus.studycenter.data.repository.model

import android.content.Context
import android.content.pm.ApplicationInfo

import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.drawable2LocalFile
import com.oplus.studycenter.common.ext.getInstalledPkg
import com.oplus.studycenter.data.bean.ModifyAppUsageItem
import com.oplus.studycenter.data.datasource.IPkgsLocalService
import com.oplus.studycenter.data.datasource.IPkgsRemoteService
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.entity.SyncAppIconResponse

import org.greenrobot.eventbus.EventBus

class PkgsModel(
    private val context: Context,
    private val iPkgsLocalService: IPkgsLocalService,
    private val iPkgsRemoteService: IPkgsRemoteService,
) : BaseModel() {
    companion object {
        const val TAG: String = "PkgsModel"
    }

    /**
     * The server allow-list is used when the request gives Success and its whiteList is non-null.
     * A null whiteList, or any non-Success result, falls back to the built-in list, and the two
     * built-in lists are identical. Any edit to one of them must be made in the other too, or the
     * result will depend on whether the request succeeded.
     */
    suspend fun getDefaultWhiteListPkgs(): ArrayList<String> {
        return when (val result = callRequest(false) { handleHttpResponse(iPkgsRemoteService.getWhiteList()) }) {
            is Result.Success -> {
                result.data.whiteList ?: arrayListOf(
                    "com.oplus.studycenter",
                    "com.oplus.securitypermission",
                    "com.android.settings",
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
            }

            else -> arrayListOf<String>(
                "com.oplus.studycenter",
                "com.oplus.securitypermission",
                "com.android.settings",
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
        }
    }

    /**
     * A new list is built on each call, so callers may change it freely. Its last five entries
     * also appear in both default allow-lists above.
     */
    fun getInsideWhiteListPkgs(): ArrayList<String> {
        return arrayListOf(
            "com.wyt.iexuetang.hd.iexuetang",
            "com.youban.xbldhw",
            "com.coloros.note",
            "com.coloros.calendar",
            "com.coloros.alarmclock",
            "com.coloros.calculator",
            "com.oplus.camera",
            "com.coloros.compass2",
            "com.coloros.soundrecorder",
            "com.hongen.app.word",
            "com.sinyee.babybus.world",
            "com.android.intentresolver",
            "com.oplus.safecenter",
            "com.sohu.inputmethod.sogouoem"
        )
    }

    /**
     * This is a linear scan that compares only pkgName. updateDB calls it once per element on both
     * sides, so a sync costs about old × new comparisons.
     */
    private fun has(pkgName: String, pkgs: List<AppInfoEntity>): Boolean {
        for (pkg in pkgs) {
            if (pkgName == pkg.pkgName) {
                return true
            }
        }
        return false
    }

    /**
     * Returns every installed entry except two hard-coded package names. A null result from
     * getInstalledPkg gives Success with an empty list. Any exception during the scan discards the
     * partial list and returns Failed with code 1 and the exception message.
     */
    fun getAllDeviceInstalledPkgs(): Result<List<AppInfoEntity>> {
        return try {
            val list = arrayListOf<AppInfoEntity>()
            context.getInstalledPkg()?.forEach {
                // The icon is exported before the exclusion check, so every scanned entry gets
                // this call. When no file comes back, iconPath ends up null.
                val logoPath =
                    context.drawable2LocalFile(
                        it.activityInfo.applicationInfo.loadIcon(context.packageManager),
                        it.activityInfo.packageName
                    )
                //不添加学习中枢
                //不添加学习助手
                if (it.activityInfo.packageName == "com.oplus.studycenter"
                    || it.activityInfo.packageName == "com.heytap.speechassist"
                ) {
                } else {
                    // isSystemApp is 1 when the FLAG_SYSTEM bit is set in the application flags.
                    // For example, flags 0x81 has that bit set and gives 1, while 0x80 gives 0.
                    list.add(
                        AppInfoEntity(
                            pkgName = it.activityInfo.packageName,
                            label = it.activityInfo.applicationInfo.loadLabel(context.packageManager)
                                .toString(),
                            isSystemApp = if ((it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0,
                            iconPath = logoPath?.absolutePath,
                        )
                    )
                }
            }
            Result.Success(list)
        } catch (e: Exception) {
            Result.Failed(ResultException(1, e.message))
        }
    }

    /**
     * Unlike getAllDeviceInstalledPkgs, this keeps only installed packages that are in the inside
     * allow-list, and it marks each one isHide = 1. The exception handling and the null scan
     * result behave the same way.
     */
    suspend fun getDefaultDeviceInstalledPkgs(): Result<List<AppInfoEntity>> {
        return try {
            val list = arrayListOf<AppInfoEntity>()
            context.getInstalledPkg()?.forEach {
                val logoPath =
                    context.drawable2LocalFile(
                        it.activityInfo.applicationInfo.loadIcon(context.packageManager),
                        it.activityInfo.packageName
                    )

                // The list is rebuilt for every scanned entry.
                val insideWhiteListPkgs = getInsideWhiteListPkgs()
                // Only apps of the inside white list are added, hidden by default
                when (it.activityInfo.packageName) {
                    "com.wyt.iexuetang.hd.iexuetang", "com.youban.xbldhw" ->
                        if (insideWhiteListPkgs.contains(it.activityInfo.packageName)) {
                            // The first two inside allow-list packages always pass this contains
                            // check. They are the only entries that also get desktopShowTime set
                            // to the current time.
                            list.add(
                                AppInfoEntity(
                                    pkgName = it.activityInfo.packageName,
                                    label = it.activityInfo.applicationInfo.loadLabel(context.packageManager)
                                        .toString(),
                                    isSystemApp = if ((it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0,
                                    isHide = 1,
                                    desktopShowTime = System.currentTimeMillis(),
                                    iconPath = logoPath?.absolutePath,
                                )
                            )
                        }

                    else ->
                        if (insideWhiteListPkgs.contains(it.activityInfo.packageName)) {
                            // Every other allowed package gets the same fields but no
                            // desktopShowTime.
                            list.add(
                                AppInfoEntity(
                                    pkgName = it.activityInfo.packageName,
                                    label = it.activityInfo.applicationInfo.loadLabel(context.packageManager)
                                        .toString(),
                                    isSystemApp = if ((it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0,
                                    isHide = 1,
                                    iconPath = logoPath?.absolutePath,
                                )
                            )
                        }
                }
            }
            Result.Success(list)
        } catch (e: Exception) {

            Result.Failed(ResultException(1, e.message))
        }
    }

    /**
     * Reads every cached row through the local service.
     */
    suspend fun getAllPkgs(): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.getAllCachePkgs())
        }
    }

    /**
     * The argument 1 is passed unchanged to the local query.
     */
    suspend fun getDesktopShowPkgs(): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.getDesktopShowPkgs(1))
        }
    }

    /**
     * Reconciles installed apps with the cache after a data migration. A lookup that gives Success
     * with exactly one row only fills in a missing or empty iconPath. Success with zero rows, or
     * with two or more rows, changes nothing. Only a non-Success lookup inserts a new row.
     */
    suspend fun fixMigrationData(): Result<Boolean> {
        return try {
            context.getInstalledPkg()?.forEach {
                val logoPath =
                    context.drawable2LocalFile(
                        it.activityInfo.applicationInfo.loadIcon(context.packageManager),
                        it.activityInfo.packageName
                    )

                //不添加学习中枢
                //不添加学习助手
                if (it.activityInfo.packageName == "com.oplus.studycenter"
                    || it.activityInfo.packageName == "com.heytap.speechassist"
                ) {
                    // This skips the same two packages that getAllDeviceInstalledPkgs leaves out.
                    return@forEach
                }

                val pkgName = it.activityInfo.packageName
                when (val result = getPkgByPkgName(pkgName)) {
                    is Result.Success -> {
                        val data = result.data
                        when (data.size) {
                            1 -> {
                                // An existing non-empty icon path is kept, so rows that already
                                // have an icon are not rewritten.
                                if (data[0].iconPath.isNullOrEmpty()) {
                                    data[0].iconPath = logoPath?.absolutePath
                                    // updatePkg also posts an EventBus message before it writes.
                                    updatePkg(data[0])
                                }
                            }
                        }
                    }

                    else -> {
                        // The new row is built like the ones in getAllDeviceInstalledPkgs, with no
                        // hide flag and no desktopShowTime.
                        val appInfoEntity = AppInfoEntity(
                            pkgName = it.activityInfo.packageName,
                            label = it.activityInfo.applicationInfo.loadLabel(context.packageManager)
                                .toString(),
                            isSystemApp = if ((it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) 1 else 0,
                            iconPath = logoPath?.absolutePath,
                        )
                        LogK.s("添加新的应用 label:" + appInfoEntity.label)
                        addPkg(appInfoEntity)
                    }
                }
            }
            // Success(true) is returned even when individual add or update calls fail, because
            // those methods return Unit and drop their results.
            Result.Success(true)
        } catch (e: Exception) {
            Result.Failed(ResultException(1, e.message))
        }
    }

    /**
     * The callRequest result is dropped, so callers cannot tell whether the insert worked.
     * deletePkg and deletePkgByPkgName below behave the same way.
     */
    suspend fun addPkg(appInfoEntity: AppInfoEntity) {
        callRequest {
            handleLocalResponse(iPkgsLocalService.addPkg(appInfoEntity))
        }
    }

    suspend fun deletePkg(appInfoEntity: AppInfoEntity) {
        callRequest {
            handleLocalResponse(iPkgsLocalService.deletePkg(appInfoEntity))
        }
    }

    suspend fun deletePkgByPkgName(pkgName: String) {
        callRequest {
            handleLocalResponse(iPkgsLocalService.deletePkgByPkgName(pkgName))
        }
    }

    suspend fun getPkgByPkgName(pkgName: String): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.getPkgByPkgName(pkgName))
        }
    }

    /**
     * The EventBus post runs before the local write, so subscribers get the entity before it is
     * stored. They get it even if the write then fails.
     */
    suspend fun updatePkg(appInfoEntity: AppInfoEntity) {
        LogK.d("updatePkg label ${appInfoEntity.label}, ${appInfoEntity.availableUseDurationOneDay} ")
        // Message code 78 carries the changed entity to any EventBus subscriber.
        EventBus.getDefault().post(MessageEvent(78, appInfoEntity))
        callRequest {
            handleLocalResponse(iPkgsLocalService.updatePkg(appInfoEntity))
        }
    }

    /**
     * The boolean argument is forwarded unchanged to the local service.
     */
    suspend fun isFirstUseDesktop(): Result<Boolean> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.isFirstUseDesktop(true))
        }
    }

    /**
     * The write result is dropped.
     */
    suspend fun setUsedDesktop(): Unit {
        callRequest {
            handleLocalResponse(iPkgsLocalService.setUsedDesktop(false))
        }
    }

    /**
     * The default value is handed to the local service, which decides what comes back when nothing
     * is stored.
     */
    suspend fun getStudyIconUrl(): Result<String> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.getStudyIconUrl(defaultValue = ""))
        }
    }

    suspend fun setStudyIconUrl(icon: String): Result<Boolean> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.setStudyIconUrl(value = icon))
        }
    }

    /**
     * Reads from the local cache only.
     */
    suspend fun getRecentUseApps(): Result<List<AppInfoEntity>> {
        return callRequest {
            handleLocalResponse(iPkgsLocalService.getRecentUseApps())
        }
    }

    /**
     * Diffs the cache against a fresh scan by pkgName. For example, cache {A, B} and scan {B, C}
     * adds C, deletes A and leaves B as it is. A package found on both sides is never rewritten,
     * so a changed label or icon in newPkgs is not saved here.
     */
    suspend fun updateDB(newPkgs: List<AppInfoEntity>): Result<Boolean> {
        when (val oldPkgsResult = callRequest { handleLocalResponse(iPkgsLocalService.getAllCachePkgs()) }) {
            is Result.Success -> {
                val oldPkgs: List<AppInfoEntity> = oldPkgsResult.data

                LogK.d("updateDB，oldPkgsResult ${oldPkgs.size}")
                LogK.d("updateDB，newPkgs ${newPkgs.size}")
                for (newPkg in newPkgs) {
                    // A package repeated in newPkgs and missing from the cache passes this check
                    // once per copy, so addPkg is called that many times.
                    if (!has(newPkg.pkgName, oldPkgs)) {
                        LogK.d("本地缓存没有该应用，现在添加 ${newPkg.label}")
                        addPkg(newPkg)
                    }
                }
                for (oldPkg in oldPkgs) {
                    if (!has(oldPkg.pkgName, newPkgs)) {
                        LogK.d("本地缓存的应用已卸载，现在删除 ${oldPkg.label}")
                        deletePkg(oldPkg)
                    }
                }
                // Success(true) only means the cache was read. The add and delete results are
                // dropped.
                return Result.Success(true)
            }

            else -> {
                // When reading the cache fails, nothing is changed and Success(false) is returned,
                // never Failed, so callers must check the boolean.
                return Result.Success(false)
            }
        }
    }

    /**
     * The integer duration is sent as its decimal string, so 30 becomes "30". appId and version
     * are passed by position.
     */
    suspend fun modifyAppUsage(appId: String, duration: Int, version: String): Result<ModifyAppUsageItem> {
        return callRequest {
            handleHttpResponse(
                iPkgsRemoteService.modifyAppUsage(
                    appId,
                    duration = duration.toString(),
                    version
                )
            )
        }
    }

    /**
     * The remote method is checkPkgIsPermitted, even though this wrapper uses the word App.
     */
    suspend fun checkAppIsPermitted(appId: String): Result<Boolean> {
        return callRequest {
            handleHttpResponse(iPkgsRemoteService.checkPkgIsPermitted(appId))
        }
    }

    /**
     * The returned list can hold null elements, so callers must handle each entry being absent.
     */
    suspend fun syncAppIcon(iconList: List<SyncAppIconListEntity>): Result<List<SyncAppIconResponse?>> {
        return callRequest {
            handleHttpResponse(iPkgsRemoteService.syncAppIcon(iconList))
        }
    }
}
