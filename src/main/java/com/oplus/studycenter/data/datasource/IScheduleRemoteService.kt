/*
 * Declares the Retrofit suspend calls for schedules and study plans. Some read schedules by day
 * range, source or order, and some save single schedules or whole plans. Others page plans and
 * history by offset and size, and complete a plan.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.HistoricalProjectEntity
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.entity.ScheduleResponseEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's study plans and schedules of the selected child. */
interface IScheduleRemoteService {
    /**
     * Both bounds may be null, and Retrofit then omits that query parameter entirely.
     */
    @GET("schedule/days")
    suspend fun getMultipleSchedules(@Query("begin") dateBegin: String?, @Query("end") dateEnd: String?): HttpResponse<List<ScheduleResponseEntity>>

    /** The user's schedules of a source, all or those before or after a day (yyyy-MM-dd). */
    @GET("schedule/list")
    suspend fun getScheduleList(
        @Query("uid") uid: Long,
        @Query("source") source: String,
        @Query("before") before: String?,
        @Query("after") after: String?
    ): HttpResponse<List<ScheduleEntity>>

    @POST("schedule/save")
    suspend fun saveSchedules(@Body schedule: ScheduleEntity): HttpResponse<ScheduleEntity>

    /**
     * Takes an OkHttp RequestBody, so the caller builds the content and its media type; the answer
     * is read as Any.
     */
    @POST("schedule/plan/save")
    suspend fun saveSchedulesV2(@Body requestBody: RequestBody): HttpResponse<Any>

    /**
     * time is a String query and orderType an Int; the answer has the same element type as
     * getMultipleSchedules.
     */
    @GET("schedule/order")
    suspend fun getSchedulesFromOrder(@Query("time") time: String, @Query("orderType") orderType: Int): HttpResponse<List<ScheduleResponseEntity>>

    /**
     * Pages plans for one calendarDate; offset is the number of plans to skip and size the page
     * length.
     */
    @GET("schedule/plan/list")
    suspend fun optQueryList(@Query("offset") offset: Int, @Query("size") size: Int, @Query("calendarDate") calendarDate: String): HttpResponse<List<SchedulePlanEntity>>

    /**
     * Pages the same way but answers one HistoricalProjectEntity rather than a list.
     */
    @GET("schedule/plan/history")
    suspend fun optHistoryList(@Query("offset") offset: Int, @Query("size") size: Int): HttpResponse<HistoricalProjectEntity>

    /**
     * Sends the plan id as a query on a POST with no body.
     */
    @POST("schedule/plan/complete")
    suspend fun completeSchedule(@Query("id") id: Int): HttpResponse<Any>
}
