/*
 * Declares four Retrofit suspend calls on applist paths: read the white list, change an app's
 * usage, check whether a package is permitted, and sync icons.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.bean.ModifyAppUsageItem
import com.oplus.studycenter.data.entity.SyncAppIconListEntity
import com.oplus.studycenter.data.entity.SyncAppIconResponse
import com.oplus.studycenter.data.entity.WhiteListEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IPkgsRemoteService {
    @GET("applist/whiteList")
    suspend fun getWhiteList(): HttpResponse<WhiteListEntity>

    /**
     * All three values are sent as query strings, so duration is a String here even if the caller
     * holds a number.
     */
    @POST("applist/modifyUsage")
    suspend fun modifyAppUsage(
        @Query("appId") appId: String,
        @Query("duration") duration: String,
        @Query("version") version: String
    ): HttpResponse<ModifyAppUsageItem>

    @GET("applist/permitted")
    suspend fun checkPkgIsPermitted(@Query("pkg") appId: String): HttpResponse<Boolean>

    /**
     * The answer list may contain null items, so callers must check each entry.
     */
    @POST("applist/icons")
    suspend fun syncAppIcon(@Body iconList: List<SyncAppIconListEntity>): HttpResponse<List<SyncAppIconResponse?>>
}
