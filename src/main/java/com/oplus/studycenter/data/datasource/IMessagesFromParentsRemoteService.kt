package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.HttpMessagesFromParentsEntity
import com.oplus.studycenter.data.entity.HttpNewlyUnreadMessagesFromParentsEntity
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's messages from the parents to this device. */
interface IMessagesFromParentsRemoteService {
    /** A page of the messages of [type] ("" for all types). */
    @GET("message/list")
    suspend fun getMessagesFromParents(@Query("type") type: String, @Query("page") page: Int): HttpResponse<HttpMessagesFromParentsEntity>

    @GET("message/newlyUnread")
    suspend fun getNewlyUnreadMessages(): HttpResponse<HttpNewlyUnreadMessagesFromParentsEntity>

    /** Marks the message read; answers the number of messages marked. */
    @POST("message/read")
    suspend fun readSpecifiedMessage(@Query("id") id: String): HttpResponse<Int>
}
