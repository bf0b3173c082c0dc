package com.oplus.studycenter.core

/** Where a download task stands: its id, its package and the bytes downloaded of the total. */
data class TaskInfo(val id: String, val pkg: String?, val downloaded: Long, val total: Long)
