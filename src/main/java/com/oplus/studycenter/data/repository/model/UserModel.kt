/*
 * Exposes user operations as suspend functions that delegate to a local storage service and a
 * remote HTTP service, both supplied through the constructor. Each method runs its service call
 * inside callRequest, inherited from BaseModel. Local calls pass their response through
 * handleLocalResponse and remote calls through handleHttpResponse, and the outcome comes back as a
 * Result. The model keeps no state of its own beyond the two services.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.data.WelfareInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IUserLocalService
import com.oplus.studycenter.data.datasource.IUserRemoteService
import com.oplus.studycenter.data.entity.HttpGetTokenEntity
import com.oplus.studycenter.data.entity.HttpGuidEntity
import com.oplus.studycenter.data.entity.TokenEntity
import com.oplus.studycenter.data.entity.UserEntity

class UserModel(
    private val iUserLocalService: IUserLocalService,
    private val iUserRemoteService: IUserRemoteService
) : BaseModel() {

    /**
     * Returns Unit, because the Result produced by callRequest is not passed back, so callers
     * cannot see the outcome; updateUser below does the same.
     */
    suspend fun addUser(userEntity: UserEntity) {
        callRequest {
            handleLocalResponse(iUserLocalService.addUser(userEntity))
        }
    }

    /**
     * The Result wraps a list rather than a single entity, so callers must handle zero or several
     * matches for one uid.
     */
    suspend fun getUserByUid(uid: Long): Result<List<UserEntity>> {
        return callRequest {
            handleLocalResponse(iUserLocalService.getUserByUid(uid))
        }
    }

    suspend fun updateUser(userEntity: UserEntity) {
        callRequest {
            handleLocalResponse(iUserLocalService.updateUser(userEntity))
        }        
    }

    /**
     * The token comes from the remote service for the request entity as given, and nothing here
     * stores it locally.
     */
    suspend fun getToken(httpGetTokenEntity: HttpGetTokenEntity): Result<TokenEntity> {
        return callRequest {
            handleHttpResponse(iUserRemoteService.getToken(httpGetTokenEntity))
        }        
    }

    suspend fun getUserMemberVip(): Result<UserMemberVIPInfo> {
        return callRequest {
            handleHttpResponse(iUserRemoteService.getUserMemberVIPInfo())
        }        
    }

    /**
     * This and the next two welfare calls pass false to callRequest, while every other method here
     * uses its default argument.
     */
    suspend fun welfareTimeCheck(): Result<WelfareInfo> {
        return callRequest(false) {
            handleHttpResponse(iUserRemoteService.welfareTimeCheck())
        }
    }

    suspend fun welfareCheck(entity: HttpGuidEntity): Result<WelfareInfo> {
        return callRequest(false) {
            handleHttpResponse(iUserRemoteService.welfareCheck(entity))
        }
    }

    suspend fun welfareRedeem(entity: HttpGuidEntity): Result<WelfareInfo> {
        return callRequest(false) {
            handleHttpResponse(iUserRemoteService.welfareRedeem(entity))
        }
    }

    /**
     * 调用 getPayLinks（无参数）
     */
    suspend fun getPayLinks(): Result<Map<String, Map<String, String>>> {
        // The outer map's values are themselves maps from string to string, typed as the remote
        // service returns them.
        return callRequest {
            handleHttpResponse(iUserRemoteService.getPayLinks())
        }
    }
}
