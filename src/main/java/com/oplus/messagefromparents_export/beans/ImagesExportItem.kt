package com.oplus.messagefromparents_export.beans

/**
 * hasRead is copied from the parent message, so all items in one message share it.
 */
data class ImagesExportItem(val thumb: String, val cover: String, val hasRead: Boolean)
