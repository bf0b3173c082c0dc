package com.oplus.studycenter.common.jxw

/** The child's chosen book for a subject in the study SDK, with the chapter and section being studied. */
data class StudyKingBookInfo(
    val bookName: String,
    val coverUrl: String,
    val catalogName: String?,
    val catalogChildName: String,
)
