/*
 * Declares the app-list HTTP calls as Retrofit suspend functions, so each one must be called from
 * a coroutine. Each path is resolved against the base URL of the Retrofit instance. GET calls pass
 * their arguments as URL query parameters, and POST calls send a body serialized by the configured
 * converter. Every result comes wrapped in HttpResponse.
 */
package com.oplus.studycenter.data.datasource

import com.example.myapplication.AppDetailEntity
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.bean.RecommendAppInfo
import com.oplus.studycenter.data.entity.AppDetailBatchBody
import com.oplus.studycenter.data.entity.BatchExchangeUseDurationBody
import com.oplus.studycenter.data.entity.BatchExchangeUseDurationResponse
import com.oplus.studycenter.data.entity.FetchAppListEntity
import com.oplus.studycenter.data.entity.InitWhiteListEntity
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.entity.SyncAppIconResponse
import com.oplus.studycenter.data.entity.SyncAppListEntity
import com.oplus.studycenter.data.entity.WhiteListEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's app-list calls, for the selected child. */
interface IAppListRemoteService {
    /**
     * Sent as applist/baseWhiteList?version= followed by the version string as given.
     */
    @GET("applist/baseWhiteList")
    suspend fun getSystemBaseWhiteList(@Query("version") version: String): HttpResponse<WhiteListEntity>

    @GET("applist/initWhiteList")
    suspend fun getInitWhiteList(@Query("version") version: String): HttpResponse<InitWhiteListEntity>

    /**
     * Asks about one package per request, passed as the pkg query parameter.
     */
    @GET("applist/permitted")
    suspend fun checkAppIsPermitted(@Query("pkg") pkgName: String): HttpResponse<Boolean>

    /**
     * Fetches details for many packages in one request, carried in an AppDetailBatchBody.
     */
    @POST("store/appDetails")
    suspend fun getAppDetailInfosByPkgNames(@Body body: AppDetailBatchBody): HttpResponse<List<AppDetailEntity>>

    @POST("applist/icons")
    suspend fun syncAppIcon(@Body iconList: List<SyncAppIconListEntity>): HttpResponse<List<SyncAppIconResponse>>

    @GET("applist/fetch")
    suspend fun fetchAppList(@Query("version") version: String): HttpResponse<FetchAppListEntity>

    @POST("applist/upload")
    suspend fun uploadAppList(@Body entity: SyncAppListEntity): HttpResponse<String>

    @GET("applist/recommend")
    suspend fun getRecommendApps(): HttpResponse<RecommendAppInfo>

    /**
     * Sends a batch of use durations and returns the server's batch reply.
     */
    @POST("applist/batchUseDuration")
    suspend fun batchExchangeUseDuration(@Body body: BatchExchangeUseDurationBody): HttpResponse<BatchExchangeUseDurationResponse>
}
