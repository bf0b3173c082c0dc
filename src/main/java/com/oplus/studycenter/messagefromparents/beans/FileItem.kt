package com.oplus.studycenter.messagefromparents.beans

/** One file of a file message. */
data class FileItem(val id: Int, val url: String, val fileName: String, val md5: String)
