package com.oplus.messagefromparents_export.beans

/**
 * One attached file, with fields copied unchanged from FileItem.
 */
data class FileExportItem(val url: String, val fileName: String, val md5: String)
