package com.garsavel.oppo.sdk.data.db.table

/**
 * The book, chapter and section a user (openId and child) chose for a subject and grade
 * (table t_cur_select_book); extend1 keeps the chosen book's info (JSON).
 */
data class CurSelectBookBean(
    var id: Long = 0,
    var userId: String? = "",
    var subjectName: String? = "",
    var gradeName: String? = "",
    var bookIsbn: String? = "",
    var catalogId: Int = 0,
    var catalogChildId: Int = 0,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var extend1: String? = "",
    var extend2: String? = ""
)
