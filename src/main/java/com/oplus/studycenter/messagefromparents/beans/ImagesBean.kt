package com.oplus.studycenter.messagefromparents.beans

/** An image message, one item per picture. */
data class ImagesBean(
    override val id: Int,
    override val type: String,
    override val timeStamp: Long,
    override var hasRead: Boolean,
    val content: ArrayList<ImagesItem>
) : IDataBean
