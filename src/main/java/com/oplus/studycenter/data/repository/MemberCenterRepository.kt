/*
 * Three server-only calls for buying a membership: list the goods, get a pay token for a purchase,
 * and mark the order read. Each goes through callRequest(false) with handleHttpResponse, and no
 * state is kept between them.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IMemberCenterRemoteService
import com.oplus.studycenter.data.entity.HttpMemberEntity
import com.oplus.studycenter.data.entity.MemberGoodsEntity
import com.oplus.studycenter.data.entity.MemberPayTokenEntity

/** The membership on sale, its pre-orders and the paid order seen. */
class MemberCenterRepository(private val remote: IMemberCenterRemoteService) : BaseModel() {
    suspend fun getMemberGoods(): Result<List<MemberGoodsEntity>> = callRequest(false) { handleHttpResponse(remote.getMemberGoods()) }

    suspend fun getMemberPayToken(entity: HttpMemberEntity): Result<MemberPayTokenEntity> =
        callRequest(false) { handleHttpResponse(remote.getMemberPayToken(entity)) }

    /**
     * Sends no order id. The result type is Any, so callers can rely only on whether it succeeded.
     */
    suspend fun readOrder(): Result<Any> = callRequest(false) { handleHttpResponse(remote.readOrder()) }
}
