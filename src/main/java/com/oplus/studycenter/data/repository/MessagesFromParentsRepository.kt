/*
 * Every call goes to the server through callRequest(false) and handleHttpResponse, and no copy of
 * the messages is kept locally.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IMessagesFromParentsRemoteService
import com.oplus.studycenter.data.entity.HttpMessagesFromParentsEntity
import com.oplus.studycenter.data.entity.HttpNewlyUnreadMessagesFromParentsEntity

/** The parents' messages, as the server keeps them: pages by type, the newest unread ones, read marks. */
class MessagesFromParentsRepository(private val remote: IMessagesFromParentsRemoteService) : BaseModel() {
    /**
     * type and page go to the server as given, so which number names the first page is decided
     * there.
     */
    suspend fun getMessagesFromParents(type: String, page: Int): Result<HttpMessagesFromParentsEntity> =
        callRequest(false) { handleHttpResponse(remote.getMessagesFromParents(type, page)) }

    suspend fun getNewlyUnReadDataResult(): Result<HttpNewlyUnreadMessagesFromParentsEntity> =
        callRequest(false) { handleHttpResponse(remote.getNewlyUnreadMessages()) }

    /**
     * Marks one message read by its id and hands back the Int the server returns, unchanged.
     */
    suspend fun readSpecifiedMessage(id: String): Result<Int> =
        callRequest(false) { handleHttpResponse(remote.readSpecifiedMessage(id)) }
}
