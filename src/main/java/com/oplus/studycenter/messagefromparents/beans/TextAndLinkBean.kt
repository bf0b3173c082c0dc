package com.oplus.studycenter.messagefromparents.beans

/** A text message; its content may hold links. */
data class TextAndLinkBean(
    override val id: Int,
    override val type: String,
    override val timeStamp: Long,
    override var hasRead: Boolean,
    val content: String
) : IDataBean
