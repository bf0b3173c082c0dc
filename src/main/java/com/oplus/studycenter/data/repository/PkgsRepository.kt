/*
 * Delegates each call to PkgsModel. The calls cover the stored app rows and the desktop's subsets
 * of them, the study icon URL, and the server updates of an app's usage limit and icons.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.repository.model.PkgsModel

/** The desktop's apps and their server-side limits. */
class PkgsRepository(private val model: PkgsModel) {
    suspend fun getAllPkgs() = model.getAllPkgs()
    /**
     * The only call here that is not suspend, so whatever the model does runs on the caller's
     * thread.
     */
    fun getAllDeviceInstalledPkgs() = model.getAllDeviceInstalledPkgs()
    suspend fun updateDB(pkgs: List<AppInfoEntity>) = model.updateDB(pkgs)
    /**
     * Calls the same model method as getAllPkgs, so the two return the same result.
     */
    suspend fun getDesktopAllPkgs() = model.getAllPkgs()
    suspend fun getDesktopShowPkgs() = model.getDesktopShowPkgs()
    suspend fun getDefaultWhiteListPkgs() = model.getDefaultWhiteListPkgs()
    suspend fun getPkgByPkgName(pkgName: String) = model.getPkgByPkgName(pkgName)
    suspend fun updatePkg(entity: AppInfoEntity) = model.updatePkg(entity)
    suspend fun getStudyIconUrl() = model.getStudyIconUrl()
    suspend fun setStudyIconUrl(icon: String) = model.setStudyIconUrl(icon)
    suspend fun modifyAppUsage(appId: String, duration: Int, version: String) = model.modifyAppUsage(appId, duration, version)
    suspend fun syncAppIcon(iconList: List<SyncAppIconListEntity>) = model.syncAppIcon(iconList)
}
