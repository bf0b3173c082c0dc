/*
 * Fetches the app list for a version and applies each app's show flag and daily time limit to its
 * local package record, then reports an outcome code to every observer. upload() launches the work
 * on the IO dispatcher, so it returns before any work runs. Observers get -1 when not logged in or
 * when the fetch fails, 1 when no update is needed, and 2 with the list's sequence number after
 * the records are written. getUseTime reads today's used seconds from a record's usage JSON and
 * rewrites that JSON, so the change is saved with the record.
 */
package com.cytalia.uploadservice

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.utils.LoginState
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.AppUsageTimesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.utils.StartAppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import unnamed.UploadServiceLogger

class FetchAppListTask : UploadTask() {
    private val pkgsRepository: PkgsRepository by KoinJavaComponent.inject(PkgsRepository::class.java)
    private val childrenArchivesRepository: ChildrenArchivesRepository by KoinJavaComponent.inject(
        ChildrenArchivesRepository::class.java
    )

    override fun upload() {
        UploadServiceLogger.debug(
            javaClass.simpleName, params.id
        ) { "Starting fetch task version:${params.version}" }
        // GlobalScope ties the work to no caller lifecycle, so it keeps running after upload()
        // returns and cannot be cancelled from here.
        GlobalScope.launch(Dispatchers.IO) {
            if (!LoginState.isLogin()) {
                for (observer in observers) {
                    observer.onCompleted(-1, mapOf("version" to params.version))
                }
                return@launch
            }
            val taskResult = childrenArchivesRepository.fetchAppList(params.version)
            if (taskResult !is Result.Success) {
                UploadServiceLogger.debug(
                    javaClass.simpleName,
                    params.id
                ) { "fetch task failed" }
                for (observer in observers) {
                    observer.onCompleted(-1, mapOf("version" to params.version))
                }
                return@launch
            }
            UploadServiceLogger.debug(
                javaClass.simpleName, params.id
            ) { "Starting fetch task success" }
            // When no update is needed, code 1 carries the requested version back, not a new
            // sequence number.
            if (!taskResult.data.needUpdate) {
                UploadServiceLogger.debug(
                    javaClass.simpleName,
                    params.id
                ) { "fetch task success no need update" }
                for (observer in observers) {
                    observer.onCompleted(1, mapOf("version" to params.version))
                }
                return@launch
            }
            UploadServiceLogger.debug(
                javaClass.simpleName,
                params.id
            ) { "fetch task success need update result:${taskResult.data.appList.size}" }
            val appList = taskResult.data.appList
            appList.forEach {
                Log.d(TAG, "it: ${GsonUtil.GsonString(it)}")
                val pkgsDbEntities = pkgsRepository.getPkgByPkgName(it.appId)
                // Only a single matching local record is updated; apps with no match or with
                // several matches are skipped without notice.
                if (pkgsDbEntities is Result.Success && pkgsDbEntities.data.size == 1) {
                    val pkgDbEntity = pkgsDbEntities.data[0]
                    if (it.showFlag) {
                        pkgDbEntity.show = 1
                    } else {
                        pkgDbEntity.show = 0
                    }
                    // This must run before updatePkg because it also rewrites usageTimes, which is
                    // then saved together with the new limits.
                    val useTime = getUseTime(pkgDbEntity)
                    // Server durations are treated as minutes and stored as seconds.
                    pkgDbEntity.useDurationOneDay = it.totalUserDuration * 60
                    pkgDbEntity.extraUseDuration = it.extraUseDuration
                    // Example: 60 total and 30 extra minutes with 2000 seconds used today gives
                    // 90*60-2000 = 3400 seconds; if use exceeds the limit, the result is clamped
                    // to 0 below.
                    pkgDbEntity.availableUseDurationOneDay =
                        (it.extraUseDuration + it.totalUserDuration) * 60 - useTime
                    if (pkgDbEntity.availableUseDurationOneDay < 0) {
                        pkgDbEntity.availableUseDurationOneDay = 0
                    }
                    pkgsRepository.updatePkg(pkgDbEntity)
                }
            }
            UploadServiceLogger.debug(
                javaClass.simpleName,
                params.id
            ) { "fetchAppList notify observers version: ${taskResult.data.appListSeqNum}" }
            for (observer in observers) {
                // Code 2 reports the server's sequence number instead of the requested version, so
                // observers learn the version now applied.
                observer.onCompleted(2, mapOf("version" to taskResult.data.appListSeqNum))
            }
        }
    }

    /**
     * Returns seconds used today, or 0 if there is no entry for today. As a side effect it
     * replaces usageTimes: existing JSON is re-serialized, and null is seeded with a single zero
     * entry for today's midnight.
     */
    private fun getUseTime(it: AppInfoEntity): Int {
        val todayTimestamp = StartAppUtil.getMidnightTimestamp(System.currentTimeMillis())
        var todayTime = 0
        val usageTimes = AppUsageTimesEntity(ArrayList())
        if (it.usageTimes != null) {
            val appUsageTimesEntity =
                GsonUtil.GsonToBean(it.usageTimes, AppUsageTimesEntity::class.java)
            val time = appUsageTimesEntity.times
            // Only an entry whose timestamp equals today's midnight counts; its value is divided
            // by 1000, so 90000 becomes 90.
            val todayTimeEntity = time.find { time ->
                time.data == todayTimestamp
            }
            if (todayTimeEntity != null) {
                todayTime = (todayTimeEntity.times / 1000).toInt()
            }
            Log.d(TAG, "a appUsageTimesEntity times : ${appUsageTimesEntity.times}")
            it.usageTimes = GsonUtil.GsonString(appUsageTimesEntity)
        } else {
            usageTimes.times.add(
                AppUsageTimesEntity.AppUsageTimeEntity(
                    todayTimestamp, 0L
                )
            )
            Log.d(TAG, "appUsageTimesEntity times : ${usageTimes.times}")
            it.usageTimes = GsonUtil.GsonString(usageTimes)
        }
        return todayTime
    }


    companion object {
        const val TAG = "FetchAppListTask"
    }
}
