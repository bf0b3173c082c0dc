package com.garsavel.oppo.sdk.data.db

import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.data.db.table.BookInfoBean
import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean
import com.google.gson.Gson

/** The chosen book of the current user for a subject and grade, with its chapter and section. */
class CurrentBookInfo(val book: BookInfoBean?, val catalog: CatalogTreeBean?, val children: CatalogTreeBean?)

object DataHelp {
    /** The user the SDK keeps data for: the device (openId) and the child. */
    fun getDataUserId() = "${JxwManager.getOpenId()}_${JxwManager.getChild()}"

    fun getCurrentBookInfo(subject: String, grade: String): CurrentBookInfo? {
        val db = AppDataBase.getDatabase(App.instance)
        val selected = db.curSelectBookDao().queryData(getDataUserId(), subject, grade) ?: return null
        val book = selected.extend1?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, BookInfoBean::class.java) } ?: return null
        val catalog = db.catalogDao().queryDataByIsbn(book.bookIsbn)?.children?.find { it.id == selected.catalogId }
        return CurrentBookInfo(book, catalog, catalog?.children?.find { it.id == selected.catalogChildId })
    }

    /**
     * Whether the book has data for the function in this chapter (mid); null when the function is
     * not one that the association data covers.
     */
    fun checkFunction(bookFunction: String, mid: String, association: AssociationBean): Boolean? {
        val mids = when (bookFunction) {
            "背课文" -> association.textRecitation
            "字词学习" -> association.chineseCharacterLearning
            "单词学习" -> association.vocabularyLearning
            "例题解析", "知识归纳" -> association.questionVideo
            "同步辅导" -> association.teachingVideo
            else -> return null
        }
        return mids?.contains(mid) == true
    }
}
