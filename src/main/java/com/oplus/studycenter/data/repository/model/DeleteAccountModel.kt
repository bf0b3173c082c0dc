/*
 * Exposes two remote operations, fetching VIP rights and deleting the account. Each makes the
 * remote service call inside callRequest and passes the response to handleHttpResponse, so callers
 * get a Result rather than the raw response.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IDeleteAccountRemoteService
import com.oplus.studycenter.data.entity.DeleteAccountRightsEntity

/**
 * 删除账户Model
 * 通过IDeleteAccountRemoteService调用Server获取数据
 */
class DeleteAccountModel(
    private val iDeleteAccountRemoteService: IDeleteAccountRemoteService
) : BaseModel() {

    /**
     * 获取所有vip权益
     * 使用callRequest/handleHttpResponse包装请求与响应处理
     */
    suspend fun getAllVips(): Result<List<DeleteAccountRightsEntity>> {
        return callRequest {
            // The service call is made inside the callRequest block so it is wrapped along with
            // the response handling, and deleteAccount follows the same pattern.
            val response = iDeleteAccountRemoteService.getAllVips()
            handleHttpResponse(response)
        }
    }

    /**
     * 删除账户
     * 使用callRequest/handleHttpResponse包装请求与响应处理
     */
    suspend fun deleteAccount(): Result<Any> {
        return callRequest {
            val response = iDeleteAccountRemoteService.deleteAccount()
            handleHttpResponse(response)
        }
    }
}
