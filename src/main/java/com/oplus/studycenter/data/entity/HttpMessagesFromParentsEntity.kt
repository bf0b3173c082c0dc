package com.oplus.studycenter.data.entity

/** A page (1-based) of the parents' messages; list is absent when empty. */
data class HttpMessagesFromParentsEntity(
    val empty: Boolean,
    val page: Int,
    val totalPages: Int,
    val list: List<HttpMessageFromParentsItem>?
)

/** One message from the parents: type TEXT/IMG/VIDEO/DOC, ct its time (ms), status 1 once read. */
data class HttpMessageFromParentsItem(
    val id: Int,
    val type: String,
    val ct: Long,
    val status: Int,
    val content: String?,
    val feigeFiles: List<HttpFeigeFile>?
)

/** A file sent with a message (picture, video or document). */
data class HttpFeigeFile(
    val id: Int,
    val url: String?,
    val coverUrl: String?,
    val duration: Int,
    val fileName: String?,
    val md5: String?
)
