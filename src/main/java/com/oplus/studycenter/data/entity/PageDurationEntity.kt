package com.oplus.studycenter.data.entity

/** Time spent on one page. */
data class PageDurationEntity(var page: String? = null, var duration: Long = 0, var time: Long = 0)
