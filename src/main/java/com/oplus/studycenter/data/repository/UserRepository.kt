/*
 * Delegates the parent's stored account, the token request, and the membership and welfare calls
 * to UserModel. It fetches the splash item straight from the user remote service.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IUserRemoteService
import com.oplus.studycenter.data.entity.HttpGetTokenEntity
import com.oplus.studycenter.data.entity.HttpGuidEntity
import com.oplus.studycenter.data.entity.SplashPageInfo
import com.oplus.studycenter.data.entity.UserEntity
import com.oplus.studycenter.data.repository.model.UserModel

/** The signed-in parent, the membership and the splash pages. */
class UserRepository(private val model: UserModel, private val remote: IUserRemoteService) : BaseModel() {
    suspend fun addUser(entity: UserEntity) = model.addUser(entity)
    suspend fun getUserByUid(uid: Long) = model.getUserByUid(uid)
    suspend fun updateUser(entity: UserEntity) = model.updateUser(entity)
    /**
     * Asks the model for a token with the request entity. Nothing here stores the token into the
     * user row.
     */
    suspend fun getToken(entity: HttpGetTokenEntity) = model.getToken(entity)
    suspend fun getUserMemberVIP() = model.getUserMemberVip()
    suspend fun welfareTimeCheck() = model.welfareTimeCheck()
    suspend fun welfareCheck(entity: HttpGuidEntity) = model.welfareCheck(entity)
    suspend fun welfareRedeem(entity: HttpGuidEntity) = model.welfareRedeem(entity)
    suspend fun getPayLinks() = model.getPayLinks()

    /**
     * The only call that bypasses the model. It passes false to callRequest, as the other direct
     * server reads in this package do.
     */
    suspend fun getSplashItem(): Result<SplashPageInfo> = callRequest(false) { handleHttpResponse(remote.getSplashItem()) }
}
