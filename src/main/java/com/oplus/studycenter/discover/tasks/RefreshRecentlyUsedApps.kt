/*
 * Ranks the current child's visible apps by last use in the past seven days. runTask fetches the
 * apps from the repository, reads usage stats aggregated per package over that window, and returns
 * the three most recently used.
 */
package com.oplus.studycenter.discover.tasks

import android.app.usage.UsageStatsManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.usercenter.AccountManager
import org.koin.java.KoinJavaComponent

/** The current child's visible apps used in the last week, the most recently used first (at most [MAX_APPS]). */
class RefreshRecentlyUsedApps : StudyCenterTask<ArrayList<AppInfoEntity>?> {
    private val appListRepository: AppListRepository by KoinJavaComponent.inject(AppListRepository::class.java)

    override suspend fun runTask(): Response<ArrayList<AppInfoEntity>?> {
        // With no child chosen the task still succeeds, with an empty list. A failed app lookup is
        // an error with code -1.
        val child = AccountManager.instance.getCurrentChildArchive() ?: return Response(true, ArrayList())
        val apps = appListRepository.getVisibleApps(child.cid)
        if (apps !is Result.Success) return Response(Error(-1, "no apps"))
        val now = System.currentTimeMillis()
        val usage = BaseApp.getInstance().context?.getSystemService(UsageStatsManager::class.java)
            ?.queryAndAggregateUsageStats(now - WEEK_MILLIS, now) ?: emptyMap()
        // An app without stats counts as 0 and is dropped, and every app is dropped if the usage
        // stats can't be read. For example, A at 10:00, B at 12:00, C unused and D at 11:00 give
        // B, D, A.
        val lastUsed = { app: AppInfoEntity -> usage[app.pkgName]?.lastTimeUsed ?: 0L }
        return Response(true, ArrayList(apps.data.filter { lastUsed(it) > 0 }.sortedByDescending(lastUsed).take(MAX_APPS)))
    }

    companion object {
        const val MAX_APPS = 3
        private const val WEEK_MILLIS = 7 * 24 * 3600 * 1000L
    }
}
