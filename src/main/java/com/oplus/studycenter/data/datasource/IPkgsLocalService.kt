/*
 * Declares reads, writes and deletes on AppInfoEntity rows, plus two stored desktop settings.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.AppInfoEntity

/** The desktop's apps on this device (the current child's AppInfoEntity rows) and its settings. */
interface IPkgsLocalService {
    fun getAllCachePkgs(): List<AppInfoEntity>
    /**
     * Filters on an Int value of show rather than a Boolean; the rows returned are those whose
     * show equals it.
     */
    fun getDesktopShowPkgs(show: Int): List<AppInfoEntity>
    fun addPkg(entity: AppInfoEntity): Long
    fun deletePkg(entity: AppInfoEntity): Int
    fun deletePkgByPkgName(pkgName: String): Int
    fun getPkgByPkgName(pkgName: String): List<AppInfoEntity>
    fun updatePkg(entity: AppInfoEntity): Int
    /**
     * Takes the value to answer when nothing was stored yet, like getStudyIconUrl.
     */
    fun isFirstUseDesktop(defaultValue: Boolean): Boolean
    fun setUsedDesktop(value: Boolean): Boolean
    fun getStudyIconUrl(defaultValue: String): String
    fun setStudyIconUrl(value: String): Boolean
    fun getRecentUseApps(): List<AppInfoEntity>
}
