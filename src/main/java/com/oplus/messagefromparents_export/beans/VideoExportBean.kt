/*
 * Carries a video message's address, cover image, duration (-1 when absent) and read flag.
 */
package com.oplus.messagefromparents_export.beans

data class VideoExportBean(
    override val id: Int,
    override val type: String,
    override val hasRead: Boolean,
    val timeStamp: Long,  // 时间戳
    val url: String,
    val coverUrl: String,
    val duration: Int
): IMsgExportBean
