/*
 * Declares local reads and writes of app entries, with every read filtered by a child id. Extra
 * filters cover visibility, package name, recency with a limit, and a system flag. Writes take a
 * whole entity, a list of entities, a package-and-child pair or a child id, and return Long or Int
 * results.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.AppInfoEntity

/** The children's app lists on this device. */
interface IAppListLocalService {
    fun getAppsByChild(childId: Long): List<AppInfoEntity>
    fun getVisibleAppsByChild(childId: Long): List<AppInfoEntity>
    fun getAppByPkgAndChild(pkgName: String, childId: Long): List<AppInfoEntity>
    fun getRecentAppsByChild(childId: Long, limit: Int): List<AppInfoEntity>
    fun getAppsByChildAndSystem(childId: Long, flagSystem: Int): List<AppInfoEntity>
    fun insertApp(app: AppInfoEntity): Long
    fun insertApps(apps: List<AppInfoEntity>): List<Long>
    fun updateApp(app: AppInfoEntity): Int
    fun deleteApp(app: AppInfoEntity): Int
    fun deleteByPkgAndChild(pkgName: String, childId: Long): Int
    fun deleteAllByChild(childId: Long): Int
}
