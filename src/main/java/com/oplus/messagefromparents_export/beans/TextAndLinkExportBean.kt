/*
 * Carries a text message's id, type, read flag, timestamp and content.
 */
package com.oplus.messagefromparents_export.beans

data class TextAndLinkExportBean (
    override val id: Int,
    override val type: String,
    override val hasRead: Boolean,
    val timeStamp: Long,
    val content: String
): IMsgExportBean
