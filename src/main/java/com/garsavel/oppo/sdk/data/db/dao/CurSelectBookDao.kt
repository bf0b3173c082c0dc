/*
 * Gives access to t_cur_select_book, the books users chose, found by user id alone or together
 * with subject and grade.
 */
package com.garsavel.oppo.sdk.data.db.dao

import com.garsavel.oppo.sdk.data.db.table.CurSelectBookBean

interface CurSelectBookDao {
    fun addData(data: CurSelectBookBean): Long
    fun deleteData(data: CurSelectBookBean): Int
    /**
     * Removes a user's choice for one subject and grade, the same three values
     * DataHelp.getCurrentBookInfo reads it by.
     */
    fun deleteData(userId: String, subjectName: String, gradeName: String): Int
    fun queryDataByIsbn(isbn: String): CurSelectBookBean?
    fun queryData(userId: String): CurSelectBookBean?
    fun queryData(userId: String, subjectName: String): CurSelectBookBean?
    fun queryData(userId: String, subjectName: String, gradeName: String): CurSelectBookBean?
}
