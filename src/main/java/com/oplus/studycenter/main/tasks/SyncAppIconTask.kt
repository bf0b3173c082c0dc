/*
 * Uploads the launcher icons of stored packages that have no icon URL, then writes back the URLs
 * the server returns. runTask loads every package and collects md5/icon-byte pairs. It also adds
 * the study app's own icon when no study icon URL is stored. The list is then sent in batches, and
 * each package record and the study app info are updated from every successful reply.
 */
package com.oplus.studycenter.main.tasks

import android.content.Context
import android.util.Log

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.pkgIcon2Byte
import com.oplus.studycenter.common.ext.toMD5
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.usercenter.repository.UsageInfoRepository

import org.koin.java.KoinJavaComponent.inject

class SyncAppIconTask(val context: Context) : StudyCenterTask<Any> {
    private val TAG = "SyncAppIconTask"

    private val pkgsRepository: PkgsRepository by inject(PkgsRepository::class.java)
    private val usageInfoRepository: UsageInfoRepository by inject(UsageInfoRepository::class.java)

    override suspend fun runTask(): com.oplus.studycenter.core.Response<Any> {
        val result = pkgsRepository.getAllPkgs()
        val syncAppIconList = ArrayList<SyncAppIconListEntity>()
        if (result is Result.Success) {
            result.data.forEach {
                // Only packages without an icon URL are uploaded. The md5 is filled from iconPath
                // when missing and is the key used to match server replies back to packages, so a
                // package with neither an md5 nor an iconPath is skipped.
                if (it.iconUrl.isNullOrEmpty()) {
                    val iconByte = context.pkgIcon2Byte(it.pkgName)
                    if (it.md5 == null) it.md5 = it.iconPath?.toMD5()
                    if (it.md5 != null) {
                        syncAppIconList.add(SyncAppIconListEntity(it.md5!!, iconByte))
                    }
                }
            }

            var isSyncStudy = false
            val iconUrlResult = pkgsRepository.getStudyIconUrl()
            val studyInfo = usageInfoRepository.getCytaLiaAppInfo()
            // An empty stored study icon URL means the study app icon is uploaded too. A non-empty
            // one is only copied into the usage info, and a failed lookup does neither.
            if (iconUrlResult is Result.Success && iconUrlResult.data.isEmpty()) {
                isSyncStudy = true
                syncAppIconList.add(SyncAppIconListEntity(studyInfo?.md5, context.pkgIcon2Byte(studyInfo?.pkgName)))
            } else if (iconUrlResult is Result.Success && iconUrlResult.data.isNotEmpty()){
                usageInfoRepository.setCytaLiaAppInfoIconUrl(iconUrlResult.data)
            }
            Log.d(TAG, " syncIcon : $iconUrlResult  isSyncStudy :$isSyncStudy")
            if (syncAppIconList.size > 0) {
                Log.d(TAG, " sync icon list size ${syncAppIconList.size}")
                // For example, 23 icons give batches of 10, 10 and 3, each sent as its own
                // request. A failed batch is skipped without retry.
                val workIconList = syncAppIconList.chunked(10)
                workIconList.forEach {
                    val syncResultListData = pkgsRepository.syncAppIcon(it)
                    if (syncResultListData is Result.Success) {
                        val md5Icon = syncResultListData.data.map { it.md5 }
                        // Every stored package is saved after each successful batch, which also
                        // persists an md5 computed above even when its URL did not change.
                        result.data.forEach { entity ->
                            if (md5Icon.contains(entity.md5)) {
                                entity.iconUrl = syncResultListData.data.firstOrNull { it.md5 == entity.md5 }?.url
                            }
                            //更新成功后，更新应用MD5
                            pkgsRepository.updatePkg(entity)
                        }
                        if (isSyncStudy){
                            val syncIcon = syncResultListData.data.firstOrNull{ it.md5 == studyInfo?.md5 }
                            syncIcon?.url?.let {
                                usageInfoRepository.setCytaLiaAppInfoIconUrl(it)
                                pkgsRepository.setStudyIconUrl(it)
                            }
                        }
                    }
                }
            }
        }
        // Success is returned even when loading, uploading or saving failed.
        return com.oplus.studycenter.core.Response(true, Any())
    }
}
