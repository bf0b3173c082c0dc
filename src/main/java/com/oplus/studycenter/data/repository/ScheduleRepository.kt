/*
 * Delegates the schedule cache, saving and history queries to ScheduleModel. The three list reads
 * share remoteList, which calls the schedule service directly and differs between them only in
 * which date bound it fills: none, before or after.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IScheduleRemoteService
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.repository.model.ScheduleModel
import okhttp3.RequestBody

/**
 * Study plans and schedules. Saved schedules are kept on the server and cached here; the lists by
 * user and source are read from the server.
 */
class ScheduleRepository(private val model: ScheduleModel, private val remote: IScheduleRemoteService) : BaseModel() {
    /**
     * The cached schedules come from the model. The remote lists below neither read nor fill this
     * cache.
     */
    suspend fun getAllCacheSchedule() = model.getAllCacheSchedule()
    suspend fun addCacheSchedule(entity: ScheduleEntity) = model.addCacheSchedule(entity)
    suspend fun deleteCacheSchedule(entity: ScheduleEntity) = model.deleteCacheSchedule(entity)
    suspend fun getMultipleSchedules(dateBegin: String?, dateEnd: String?) = model.getMultipleSchedules(dateBegin, dateEnd)
    suspend fun saveSchedules(entity: ScheduleEntity) = model.saveSchedules(entity)
    /**
     * Takes a prepared okhttp RequestBody instead of an entity, so the caller builds the request
     * content.
     */
    suspend fun saveSchedulesV2(requestBody: RequestBody) = model.saveSchedulesV2(requestBody)
    suspend fun getSchedulesFromOrder(time: String, orderType: Int) = model.getSchedulesFromOrder(time, orderType)
    suspend fun optHistoryList(offset: Int, size: Int) = model.optHistoryList(offset, size)
    suspend fun optQueryList(offset: Int, size: Int, calendarDate: String) = model.optQueryList(offset, size, calendarDate)
    suspend fun completeSchedule(id: Int) = model.completeSchedule(id)

    /** The user's schedules of [source], from the server. */
    suspend fun getScheduleList(config: GlobalConfigEntity, source: String) = remoteList(config, source, null, null)

    /** Those before [date] (yyyy-MM-dd). */
    suspend fun getBeforeScheduleList(config: GlobalConfigEntity, date: String, source: String) =
        remoteList(config, source, date, null)

    /** Those after [date] (yyyy-MM-dd). */
    suspend fun getAfterScheduleList(config: GlobalConfigEntity, date: String, source: String) =
        remoteList(config, source, null, date)

    /**
     * Only config.currentUid is used from the config. Callers here set at most one of before and
     * after. Example: getBeforeScheduleList(config, D, s) sends (uid, s, D, null), and
     * getScheduleList sends both bounds as null.
     */
    private suspend fun remoteList(config: GlobalConfigEntity, source: String, before: String?, after: String?): Result<List<ScheduleEntity>> =
        callRequest(false) { handleHttpResponse(remote.getScheduleList(config.currentUid, source, before, after)) }
}
