package com.oplus.studycenter.data.entity

/** The newest unread messages, with the count of all messages (total) and of the unread ones. */
data class HttpNewlyUnreadMessagesFromParentsEntity(
    val total: Int,
    val unreadNums: Int,
    val list: List<HttpMessageFromParentsItem>
)
