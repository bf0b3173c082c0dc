/*
 * Mixes three paths to the children's data. Most calls delegate to ChildrenArchivesModel, while
 * the lookup by sid, the add-or-replace and the formal-status sync go straight to the local or
 * remote service and wrap the answer through BaseModel's callRequest. The single-use timer is a
 * timestamp in the child's archive: resetSingleTime stores now, clearSingleTime stores 0, and
 * getSingleUsedTime measures from it. All three first read the archive by cid, so for a cid with
 * no stored archive they change nothing and measure 0.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IChildrenArchivesLocalService
import com.oplus.studycenter.data.datasource.IChildrenArchivesRemoteService
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpAppUsageInfoSyncEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.HttpChildrenKidId
import com.oplus.studycenter.data.entity.HttpForceSleepSyncEntity
import com.oplus.studycenter.data.entity.HttpForceSyncEntity
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.repository.model.ChildrenArchivesModel

/** The children: on this device and on the server, and this device's reports about them. */
class ChildrenArchivesRepository(
    private val model: ChildrenArchivesModel,
    private val local: IChildrenArchivesLocalService,
    private val remote: IChildrenArchivesRemoteService
) : BaseModel() {
    suspend fun getChildrenArchivesByCid(cid: Long) = model.getChildrenArchivesByCid(cid)

    /**
     * Reads the local service directly rather than through the model. The sid may be null and is
     * passed on as it is.
     */
    suspend fun getChildrenArchivesBySid(sid: String?): Result<List<ChildrenArchivesEntity>> =
        callRequest { handleLocalResponse(local.getChildrenArchivesBySid(sid)) }

    /** Saves the child, replacing the one with its cid: Success(true) once written. */
    suspend fun addOrReplaceChildrenArchives(entity: ChildrenArchivesEntity): Result<Boolean> =
        callRequest { handleLocalResponse(local.addChildrenArchives(entity) != -1L) }

    suspend fun updateChildrenArchives(entity: ChildrenArchivesEntity) = model.updateChildrenArchives(entity)

    /** Starts the child's single-use time now. */
    suspend fun resetSingleTime(childId: Long) = setStartUseTime(childId, System.currentTimeMillis())

    /** Clears the child's single-use time. */
    suspend fun clearSingleTime(childId: Long) = setStartUseTime(childId, 0L)

    /** How long (ms) the child has been using the device since its single-use time started. */
    suspend fun getSingleUsedTime(childId: Long): Long {
        // Takes the first archive of a successful lookup. A failed result, an empty list and a
        // missing archive all give 0, which the next line treats as not started.
        val start = (getChildrenArchivesByCid(childId) as? Result.Success)?.data?.firstOrNull()?.startUseTime ?: 0L
        // Example: start 10000 and now 70000 give 60000 ms. If the clock now reads earlier than
        // start, maxOf clamps the result to 0 instead of returning a negative time.
        return if (start > 0) maxOf(0L, System.currentTimeMillis() - start) else 0L
    }

    /**
     * Read-modify-write: only the first archive matching the cid is changed, and only its
     * startUseTime. When the lookup fails or finds nothing, the call does nothing and reports
     * nothing.
     */
    private suspend fun setStartUseTime(childId: Long, time: Long) {
        (getChildrenArchivesByCid(childId) as? Result.Success)?.data?.firstOrNull()?.let {
            it.startUseTime = time
            updateChildrenArchives(it)
        }
    }

    suspend fun queryHttpChildrenArchives() = model.queryHttpChildrenArchives()
    suspend fun saveChildrenArchives(entity: HttpChildrenArchivesEntity) = model.saveChildrenArchives(entity)
    suspend fun doSelectHttpChildrenArchives(id: HttpChildrenArchivesId) = model.doSelectHttpChildrenArchives(id)
    suspend fun queryHttpChildrenArchivesAvatars() = model.queryHttpChildrenArchivesAvatars()

    /**
     * Unlike the other direct server calls in this package, this one uses callRequest's default
     * flag instead of passing false. The answer is unwrapped by handleHttpResponse like theirs.
     */
    suspend fun syncChildrenFormalStatus(id: HttpChildrenKidId): Result<Any> =
        callRequest { handleHttpResponse(remote.syncChildrenFormalStatus(id)) }

    /**
     * From here on, the server reports, unbinding, school push and market-lock calls all pass
     * straight to the model.
     */
    suspend fun remoteRequestUse(entity: HttpRequestUseEntity) = model.remoteRequestUse(entity)
    suspend fun syncOlineState(entity: HttpOnlineStateSyncEntity) = model.syncOlineState(entity)
    suspend fun syncOfflineState() = model.syncOfflineState()
    suspend fun syncAppUsageInfo(list: ArrayList<HttpAppUsageInfoSyncEntity>) = model.syncAppUsageInfo(list)
    suspend fun syncAllInfos(entity: HttpForceSyncEntity, uuid: String) = model.syncAllInfos(entity, uuid)
    suspend fun syncForceSleep(entity: HttpForceSleepSyncEntity) = model.syncForceSleep(entity)
    suspend fun getQRCodeUrls(huantaiUserId: String, expire: Int) = model.getQRCodeUrls(huantaiUserId, expire)
    suspend fun unBind(uid: Long) = model.unBind(uid)
    suspend fun querySchoolPushState() = model.querySchoolPushState()
    suspend fun unBindSchoolPush() = model.unBindSchoolPush()
    suspend fun openSchoolPush(openFlag: Int) = model.openSchoolPush(openFlag)
    suspend fun fetchAppList(version: String) = model.fetchAppList(version)
    suspend fun modifyLockMarketSwitch(version: String, flag: Boolean) = model.modifyLockMarketSwitch(version, flag)
}
