/*
 * Serves the current child's desktop app rows from AppInfoDao and keeps a few desktop flags in
 * shared preferences. childId is a function read on every query, so each read is scoped to
 * whichever child is current at that moment. Inserts, updates and deletes pass the given entity
 * straight to the DAO unchanged.
 */
package com.oplus.studycenter.data.datasource.local

import android.content.SharedPreferences
import com.oplus.studycenter.data.dao.AppInfoDao
import com.oplus.studycenter.data.datasource.IPkgsLocalService
import com.oplus.studycenter.data.entity.AppInfoEntity

/** The desktop's apps are the current child's app list: the AppInfoEntity rows of [childId] (0: the guest). */
class PkgsLocalService(private val dao: AppInfoDao, private val prefs: SharedPreferences, private val childId: () -> Long) : IPkgsLocalService {
    override fun getAllCachePkgs() = dao.findByParams("childId = ?", childId()).orEmpty()

    /**
     * Returns only the current child's rows with the given show value and isHide = 0.
     */
    override fun getDesktopShowPkgs(show: Int) = dao.findByParams("childId = ? AND show = ? AND isHide = 0", childId(), show).orEmpty()

    override fun addPkg(entity: AppInfoEntity) = dao.insert(entity)

    override fun deletePkg(entity: AppInfoEntity) = dao.delete(entity)

    /**
     * Deletes each matching row one at a time and sums the DAO's delete results, so no match gives
     * 0.
     */
    override fun deletePkgByPkgName(pkgName: String) = getPkgByPkgName(pkgName).sumOf { dao.delete(it) }

    override fun getPkgByPkgName(pkgName: String) = dao.findByParams("childId = ? AND pkgName = ?", childId(), pkgName).orEmpty()

    override fun updatePkg(entity: AppInfoEntity) = dao.update(entity)

    override fun isFirstUseDesktop(defaultValue: Boolean) = prefs.getBoolean("first_use_desktop", defaultValue)

    override fun setUsedDesktop(value: Boolean) = prefs.edit().putBoolean("first_use_desktop", value).commit()

    override fun getStudyIconUrl(defaultValue: String) = prefs.getString("study_icon_url", defaultValue) ?: defaultValue

    override fun setStudyIconUrl(value: String) = prefs.edit().putString("study_icon_url", value).commit()

    /**
     * Rows with startUseTime 0 are left out, and the rest come newest first.
     */
    override fun getRecentUseApps() =
        dao.findByParams("childId = ? AND startUseTime > 0 ORDER BY startUseTime DESC", childId()).orEmpty()
}
