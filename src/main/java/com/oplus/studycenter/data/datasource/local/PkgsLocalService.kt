package com.oplus.studycenter.data.datasource.local

import android.content.SharedPreferences
import com.oplus.studycenter.data.dao.AppInfoDao
import com.oplus.studycenter.data.datasource.IPkgsLocalService
import com.oplus.studycenter.data.entity.AppInfoEntity

/** The desktop's apps are the AppInfoEntity rows of child 0. */
class PkgsLocalService(private val dao: AppInfoDao, private val prefs: SharedPreferences) : IPkgsLocalService {
    override fun getAllCachePkgs() = dao.findByParams("childId = 0").orEmpty()

    override fun getDesktopShowPkgs(show: Int) = dao.findByParams("childId = 0 AND show = ? AND isHide = 0", show).orEmpty()

    override fun addPkg(entity: AppInfoEntity) = dao.insert(entity)

    override fun deletePkg(entity: AppInfoEntity) = dao.delete(entity)

    override fun deletePkgByPkgName(pkgName: String) = getPkgByPkgName(pkgName).sumOf { dao.delete(it) }

    override fun getPkgByPkgName(pkgName: String) = dao.findByParams("childId = 0 AND pkgName = ?", pkgName).orEmpty()

    override fun updatePkg(entity: AppInfoEntity) = dao.update(entity)

    override fun isFirstUseDesktop(defaultValue: Boolean) = prefs.getBoolean("first_use_desktop", defaultValue)

    override fun setUsedDesktop(value: Boolean) = prefs.edit().putBoolean("first_use_desktop", value).commit()

    override fun getStudyIconUrl(defaultValue: String) = prefs.getString("study_icon_url", defaultValue) ?: defaultValue

    override fun setStudyIconUrl(value: String) = prefs.edit().putString("study_icon_url", value).commit()

    override fun getRecentUseApps() =
        dao.findByParams("childId = 0 AND startUseTime > 0 ORDER BY startUseTime DESC").orEmpty()
}
