package com.oplus.messagefromparents_export.beans

/**
 * Export form of a file message, with one entry per attached file.
 */
data class FileExportBean(
    override var id: Int,
    override var type: String,
    override val hasRead: Boolean,
    val timeStamp: Long,
    val content: ArrayList<FileExportItem>
) : IMsgExportBean
