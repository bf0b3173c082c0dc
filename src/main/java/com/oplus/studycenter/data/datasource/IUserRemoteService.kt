/*
 * Declares the Retrofit suspend calls for the signed-in user. They cover getting a token, VIP
 * info, the welfare time check, welfare check and redeem, pay links, the splash item and the
 * operation config. Each answer is in an HttpResponse.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.data.WelfareInfo
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.HttpGetTokenEntity
import com.oplus.studycenter.data.entity.HttpGuidEntity
import com.oplus.studycenter.data.entity.HttpOPConfigInfo
import com.oplus.studycenter.data.entity.SplashPageInfo
import com.oplus.studycenter.data.entity.TokenEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The server's calls about the parent's account and membership. */
interface IUserRemoteService {
    /**
     * Posts an HttpGetTokenEntity body and answers a TokenEntity.
     */
    @POST("user/token")
    suspend fun getToken(@Body entity: HttpGetTokenEntity): HttpResponse<TokenEntity>

    @GET("user/vip")
    suspend fun getUserMemberVIPInfo(): HttpResponse<UserMemberVIPInfo>

    @GET("user/welfare/time")
    suspend fun welfareTimeCheck(): HttpResponse<WelfareInfo>

    /**
     * Same body and answer type as welfareRedeem, but only on the check path.
     */
    @POST("user/welfare/check")
    suspend fun welfareCheck(@Body entity: HttpGuidEntity): HttpResponse<WelfareInfo>

    @POST("user/welfare/redeem")
    suspend fun welfareRedeem(@Body entity: HttpGuidEntity): HttpResponse<WelfareInfo>

    /**
     * The answer is a map whose values are themselves string-to-string maps.
     */
    @GET("user/payLinks")
    suspend fun getPayLinks(): HttpResponse<Map<String, Map<String, String>>>

    @GET("user/splash")
    suspend fun getSplashItem(): HttpResponse<SplashPageInfo>

    @GET("user/opConfig")
    suspend fun queryOpConfig(): HttpResponse<HttpOPConfigInfo>
}
