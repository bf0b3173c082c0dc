/*
 * Declares three Retrofit suspend calls for membership: list the goods, get a pay token, and post
 * readOrder with no body.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.HttpMemberEntity
import com.oplus.studycenter.data.entity.MemberGoodsEntity
import com.oplus.studycenter.data.entity.MemberPayTokenEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The server's calls of the member center: the products, a pre-order, the paid order seen. */
interface IMemberCenterRemoteService {
    @GET("member/goods")
    suspend fun getMemberGoods(): HttpResponse<List<MemberGoodsEntity>>

    /**
     * The HttpMemberEntity is sent as the request body; the answer is a MemberPayTokenEntity.
     */
    @POST("member/payToken")
    suspend fun getMemberPayToken(@Body entity: HttpMemberEntity): HttpResponse<MemberPayTokenEntity>

    @POST("member/readOrder")
    suspend fun readOrder(): HttpResponse<Any>
}
