package com.oplus.studycenter.messagefromparents.beans

/** The record of a file message's download: bytes fetched, where it started, its size, file and status. */
data class DownloadFileInfo(
    val id: Int,
    var downloadedBytes: Long,
    var startDownloadBytes: Long,
    var totalBytes: Long,
    val fileName: String,
    val path: String,
    var status: Int
)
