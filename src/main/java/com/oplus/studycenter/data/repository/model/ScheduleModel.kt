/*
 * Gives callers one suspend entry point for schedule data by passing each operation to one of two
 * injected services. Cached schedule entries go through iScheduleLocalService and
 * handleLocalResponse, while list, save, plan, history and completion calls go through
 * iScheduleRemoteService and handleHttpResponse. Every method runs its service call inside
 * callRequest from BaseModel, so how the response becomes a Result is decided there, not here. The
 * class holds no state besides the two services, and its methods need no particular call order.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IScheduleLocalService
import com.oplus.studycenter.data.datasource.IScheduleRemoteService
import com.oplus.studycenter.data.entity.HistoricalProjectEntity
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.entity.ScheduleResponseEntity

import okhttp3.RequestBody

class ScheduleModel(
    private val iScheduleLocalService: IScheduleLocalService,
    private val iScheduleRemoteService: IScheduleRemoteService
) : BaseModel() {

    suspend fun getAllCacheSchedule(): Result<List<ScheduleEntity>> {
        return callRequest {
            handleLocalResponse(
                localResponse = iScheduleLocalService.getAllCacheSchedule()
            )
        }
    }

    /**
     * The Result built by callRequest is not returned, so the caller cannot see whether the cache
     * write succeeded.
     */
    suspend fun addCacheSchedule(scheduleEntity: ScheduleEntity){
        callRequest {
            handleLocalResponse(
                localResponse = iScheduleLocalService.addCacheSchedule(scheduleEntity)
            )
        }
    }

    /**
     * Calls the local service's deleteSchedule; like addCacheSchedule, it does not return the
     * outcome.
     */
    suspend fun deleteCacheSchedule(scheduleEntity: ScheduleEntity) {
        callRequest {
            handleLocalResponse(
                localResponse = iScheduleLocalService.deleteSchedule(scheduleEntity)
            )
        }
    }

    /**
     * The date string goes to the local service unchanged, so its format must be the one
     * getOneDaySchedule expects.
     */
    suspend fun getCacheOneDaySchedule(date: String): Result<List<ScheduleEntity>>{
        return callRequest {
            handleLocalResponse(
                localResponse = iScheduleLocalService.getOneDaySchedule(date)
            )
        }
    }

    /**
     * Both bounds are nullable and forwarded as they are, so the remote service decides what a
     * missing begin or end date means.
     */
    suspend fun getMultipleSchedules(
        dateBegin: String?,
        dateEnd: String?
    ): Result<List<ScheduleResponseEntity>> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.getMultipleSchedules(dateBegin, dateEnd)
            )
        }
    }

    suspend fun saveSchedules(schedule: ScheduleEntity): Result<ScheduleEntity> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.saveSchedules(schedule)
            )
        }
    }

    /**
     * The caller builds the RequestBody, so the caller chooses its content and media type; the
     * result is typed only as Any.
     */
    suspend fun saveSchedulesV2(requestBody: RequestBody): Result<Any> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.saveSchedulesV2(requestBody)
            )
        }
    }

    suspend fun getSchedulesFromOrder(time: String, orderType: Int): Result<List<ScheduleResponseEntity>> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.getSchedulesFromOrder(time, orderType)
            )
        }
    }

    /**
     * offset and size are forwarded for paging without any bounds check here.
     */
    suspend fun optQueryList(
        offset: Int,
        size: Int,
        calendarDate: String
    ): Result<List<SchedulePlanEntity>> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.optQueryList(offset, size, calendarDate)
            )
        }
    }

    /**
     * Pages like optQueryList but takes no date, and returns one HistoricalProjectEntity instead
     * of a list.
     */
    suspend fun optHistoryList(
        offset: Int,
        size: Int
    ): Result<HistoricalProjectEntity> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.optHistoryList(offset, size)
            )
        }
    }

    // Complete a scheduled task.
    suspend fun completeSchedule(
        id: Int
    ): Result<Any> {
        return callRequest {
            handleHttpResponse(
                response = iScheduleRemoteService.completeSchedule(id)
            )
        }
    }

}
