/*
 * GET and POST on the same upgrade/notice path: one fetches the notice by query values, the other
 * pushes a body, and both answer an UpgradeInfoEntity.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.PushUpgradeBody
import com.oplus.studycenter.data.entity.UpgradeInfoEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IUpgradeService {
    /**
     * duid may be null and is then left out of the query; updateType and versionCode are always
     * sent.
     */
    @GET("upgrade/notice")
    suspend fun fetchUpgradeNotice(@Query("duid") duid: String?, @Query("updateType") updateType: String, @Query("versionCode") versionCode: String): HttpResponse<UpgradeInfoEntity>

    @POST("upgrade/notice")
    suspend fun pushUpgradeNotice(@Body body: PushUpgradeBody): HttpResponse<UpgradeInfoEntity>
}
