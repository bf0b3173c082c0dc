/*
 * Two calls for deleting an account. One reads the list of DeleteAccountRightsEntity from
 * account/vips. The other posts account/delete with no body and reads its answer as Any.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.DeleteAccountRightsEntity
import retrofit2.http.GET
import retrofit2.http.POST

interface IDeleteAccountRemoteService {
    @GET("account/vips")
    suspend fun getAllVips(): HttpResponse<List<DeleteAccountRightsEntity>>

    @POST("account/delete")
    suspend fun deleteAccount(): HttpResponse<Any>
}
