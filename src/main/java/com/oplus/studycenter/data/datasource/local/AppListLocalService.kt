/*
 * Maps the app-list operations onto AppInfoDao. Each read builds a filter string with ?
 * placeholders and passes the values to findByParams, and a null result becomes an empty list.
 * Batch insert and the deletes loop over single-row DAO calls.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.AppInfoDao
import com.oplus.studycenter.data.datasource.IAppListLocalService
import com.oplus.studycenter.data.entity.AppInfoEntity

class AppListLocalService(private val dao: AppInfoDao) : IAppListLocalService {
    override fun getAppsByChild(childId: Long) = dao.findByParams("childId = ?", childId).orEmpty()

    override fun getVisibleAppsByChild(childId: Long) = dao.findByParams("childId = ? AND show = 1", childId).orEmpty()

    override fun getAppByPkgAndChild(pkgName: String, childId: Long) =
        dao.findByParams("pkgName = ? AND childId = ?", pkgName, childId).orEmpty()

    /**
     * Leaves out rows whose startUseTime is 0 and sorts newest first; with limit 3 this gives the
     * three apps started most recently.
     */
    override fun getRecentAppsByChild(childId: Long, limit: Int) =
        dao.findByParams("childId = ? AND startUseTime > 0 ORDER BY startUseTime DESC LIMIT ?", childId, limit).orEmpty()

    override fun getAppsByChildAndSystem(childId: Long, flagSystem: Int) =
        dao.findByParams("childId = ? AND flagSystem = ?", childId, flagSystem).orEmpty()

    override fun insertApp(app: AppInfoEntity) = dao.insert(app)

    /**
     * Inserts one row at a time and answers the DAO's result for each app, in the same order as
     * the input.
     */
    override fun insertApps(apps: List<AppInfoEntity>) = apps.map { dao.insert(it) }

    override fun updateApp(app: AppInfoEntity) = dao.update(app)

    override fun deleteApp(app: AppInfoEntity) = dao.delete(app)

    /**
     * Reads the matching rows first, then deletes each one. The answer is the sum of the DAO's
     * delete counts, so no match gives 0.
     */
    override fun deleteByPkgAndChild(pkgName: String, childId: Long) =
        getAppByPkgAndChild(pkgName, childId).sumOf { dao.delete(it) }

    override fun deleteAllByChild(childId: Long) = getAppsByChild(childId).sumOf { dao.delete(it) }
}
