/*
 * Passes every call straight to AppListModel with the same arguments and returns its result
 * unchanged, so this class adds no caching, checks or threading of its own. The calls fall into
 * three groups: the per-child local app rows (found by package and child, inserted, updated,
 * deleted), the white lists and the permission check, and the server sync with the version each
 * child's list is at.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.SyncAppListEntity
import com.oplus.studycenter.data.repository.model.AppListModel

/** The children's app lists, here and on the server. */
class AppListRepository(private val model: AppListModel) {
    suspend fun getAppsByChild(childId: Long) = model.getAppsByChild(childId)
    suspend fun getVisibleApps(childId: Long) = model.getVisibleApps(childId)
    suspend fun getAppByPkgAndChild(pkgName: String, childId: Long) = model.getAppByPkgAndChild(pkgName, childId)
    suspend fun insertApp(app: AppInfoEntity) = model.insertApp(app)
    suspend fun updateApp(app: AppInfoEntity) = model.updateApp(app)
    suspend fun deleteByPkgAndChild(pkgName: String, childId: Long) = model.deleteByPkgAndChild(pkgName, childId)
    suspend fun getSystemBaseWhiteList() = model.getSystemBaseWhiteList()
    suspend fun getInitWhiteList() = model.getInitWhiteList()
    suspend fun checkAppIsPermitted(pkgName: String) = model.checkAppIsPermitted(pkgName)
    suspend fun getAppDetailInfosByPkgNames(pkgs: List<String>) = model.getAppDetailInfosByPkgNames(pkgs)
    suspend fun fetchAppList(version: String) = model.fetchAppList(version)
    suspend fun uploadAppList(entity: SyncAppListEntity) = model.uploadAppList(entity)
    /**
     * The version is kept per child. GlobalConfigRepository keeps a separate device-wide app-list
     * version through its own getter and setter.
     */
    suspend fun getAppListVersion(childId: Long) = model.getAppListVersion(childId)
    suspend fun setAppListVersion(childId: Long, version: String) = model.setAppListVersion(childId, version)
}
