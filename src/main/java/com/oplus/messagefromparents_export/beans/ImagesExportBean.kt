package com.oplus.messagefromparents_export.beans

/**
 * Export form of an image message, with one ImagesExportItem per picture.
 */
data class ImagesExportBean(
    override var id: Int,
    override var type: String,
    override val hasRead: Boolean,
    val timeStamp: Long,
    val content: ArrayList<ImagesExportItem>
) : IMsgExportBean
