package com.oplus.studycenter.messagefromparents.beans

/** A video message: the video, its cover and its length in seconds (-1 when unknown). */
data class VideosBean(
    override val id: Int,
    override val type: String,
    override val timeStamp: Long,
    override var hasRead: Boolean,
    val url: String,
    val coverUrl: String,
    val duration: Int
) : IDataBean
