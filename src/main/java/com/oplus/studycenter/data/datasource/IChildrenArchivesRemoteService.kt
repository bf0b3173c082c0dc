/*
 * Declares the Retrofit calls for the account's children, school push, device state, app usage, QR
 * codes, unbinding and the app list. Every method is a suspend call whose path is resolved against
 * the Retrofit base URL, and every answer comes back in an HttpResponse envelope. Child ids and
 * sync data go in the request body. Flags, user ids, expiry and versions go as query parameters.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.bean.ModifyLockMarketResponseItem
import com.oplus.studycenter.data.entity.FetchAppListEntity
import com.oplus.studycenter.data.entity.HttpAppUsageInfoSyncEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.HttpChildrenKidId
import com.oplus.studycenter.data.entity.HttpForceSleepSyncEntity
import com.oplus.studycenter.data.entity.HttpForceSyncEntity
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.entity.HttpSchoolPushEntity
import com.oplus.studycenter.data.entity.QRCodeEntity
import com.oplus.studycenter.data.entity.SyncAppListEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's calls about the account's children and this device. */
interface IChildrenArchivesRemoteService {
    /**
     * Posts the child id and answers the child record the server holds as selected.
     */
    @POST("child/selected")
    suspend fun querySelectedHttpChildrenArchives(@Body id: HttpChildrenArchivesId): HttpResponse<HttpChildrenArchivesEntity>

    /**
     * Same body and answer type as querySelectedHttpChildrenArchives, on the child/select path.
     */
    @POST("child/select")
    suspend fun doSelectHttpChildrenArchives(@Body id: HttpChildrenArchivesId): HttpResponse<HttpChildrenArchivesEntity>

    /**
     * Same body and answer type as doSelectHttpChildrenArchives, but on the child/forceSelect
     * path.
     */
    @POST("child/forceSelect")
    suspend fun doForceSelectHttpChildrenArchives(@Body id: HttpChildrenArchivesId): HttpResponse<HttpChildrenArchivesEntity>

    @GET("child/list")
    suspend fun queryHttpChildrenArchives(): HttpResponse<List<HttpChildrenArchivesEntity>>

    @POST("child/save")
    suspend fun saveChildrenArchives(@Body entity: HttpChildrenArchivesEntity): HttpResponse<HttpChildrenArchivesEntity>

    @POST("child/formal")
    suspend fun syncChildrenFormalStatus(@Body id: HttpChildrenKidId): HttpResponse<Any>

    @GET("child/avatars")
    suspend fun queryHttpChildrenArchivesAvatars(): HttpResponse<List<String>>

    @GET("schoolPush/state")
    suspend fun querySchoolPushState(): HttpResponse<HttpSchoolPushEntity>

    @POST("schoolPush/unbind")
    suspend fun unBindSchoolPush(): HttpResponse<Any>

    /**
     * openFlag goes in the URL query, not the body, although the call is a POST.
     */
    @POST("schoolPush/open")
    suspend fun openSchoolPush(@Query("openFlag") openFlag: Int): HttpResponse<Any>

    @POST("device/requestUse")
    suspend fun remoteRequestUse(@Body entity: HttpRequestUseEntity): HttpResponse<Any>

    @POST("device/online")
    suspend fun syncOlineState(@Body entity: HttpOnlineStateSyncEntity): HttpResponse<Boolean>

    @POST("device/offline")
    suspend fun syncOfflineState(): HttpResponse<Boolean>

    @POST("device/appUsage")
    suspend fun syncAppUsageInfo(@Body list: ArrayList<HttpAppUsageInfoSyncEntity>): HttpResponse<Boolean>

    /**
     * The uuid travels as an HTTP header next to the body, so each call must be given one
     * explicitly.
     */
    @POST("device/syncAll")
    suspend fun syncAllInfos(@Body entity: HttpForceSyncEntity, @Header("uuid") uuid: String): HttpResponse<Boolean>

    @POST("device/forceSleep")
    suspend fun syncForceSleep(@Body entity: HttpForceSleepSyncEntity): HttpResponse<Boolean>

    /**
     * Answers one QR code entity for the user id and expiry given.
     */
    @GET("device/qrcode")
    suspend fun getQRCodeUrl(@Query("userId") huantaiUserId: String, @Query("expire") expire: Int): HttpResponse<QRCodeEntity>

    /**
     * Same query as getQRCodeUrl, but answers a list of QR code entities.
     */
    @GET("device/qrcodes")
    suspend fun getQRCodeUrls(@Query("userId") huantaiUserId: String, @Query("expire") expire: Int): HttpResponse<List<QRCodeEntity>>

    /**
     * Kotlin tells the two unBind overloads apart by their parameters: this one sends nothing to
     * device/unbind.
     */
    @POST("device/unbind")
    suspend fun unBind(): HttpResponse<Boolean>

    /**
     * The overload with a uid posts it as a query parameter to a different path,
     * device/unbindUser.
     */
    @POST("device/unbindUser")
    suspend fun unBind(@Query("uid") uid: Long): HttpResponse<Boolean>

    @POST("applist/upload")
    suspend fun uploadAppList(@Body entity: SyncAppListEntity): HttpResponse<String>

    /**
     * The caller's version string is sent as a query so the server can answer relative to it.
     */
    @GET("applist/fetch")
    suspend fun fetchAppList(@Query("version") version: String): HttpResponse<FetchAppListEntity>

    /**
     * Version and flag are both query parameters; the answer is a ModifyLockMarketResponseItem.
     */
    @POST("device/lockMarket")
    suspend fun modifyLockMarketSwitch(@Query("version") version: String, @Query("flag") flag: Boolean): HttpResponse<ModifyLockMarketResponseItem>
}
