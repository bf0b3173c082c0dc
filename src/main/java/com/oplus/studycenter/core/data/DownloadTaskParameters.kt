package com.oplus.studycenter.core.data

/** What a download task is started with: the task's class name, the task's id and the package. */
data class DownloadTaskParameters(val className: String, val id: String, val pkg: String)
