package com.oplus.studycenter.messagefromparents.beans

/** A file message, one item per file. */
data class FileBean(
    override val id: Int,
    override val type: String,
    override val timeStamp: Long,
    override var hasRead: Boolean,
    val content: ArrayList<FileItem>
) : IDataBean
