/*
 * Binds each BookInfoBean to an item_book row, showing its name and cover and optionally a
 * study-status label. The label reads zzxx when the book's ISBN equals the adapter's isbn, and
 * zjxx when a study record exists for that book under JxwManager's openId and child; otherwise it
 * stays hidden.
 */
package com.garsavel.oppo.sdk.ui.booklist

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.data.db.AppDataBase
import com.garsavel.oppo.sdk.data.db.dao.StudyRecordDao
import com.garsavel.oppo.sdk.data.db.table.BookInfoBean
import com.garsavel.oppo.sdk.util.ext.loadImage

class BookListAdapter(val isbn: String) : BaseQuickAdapter<BookInfoBean, BaseViewHolder>(R.layout.item_book) {

    /**
     * Built on first access, which only occurs when binding a row that is not the current book.
     */
    private val studyRecordDao: StudyRecordDao by lazy {
        AppDataBase.getDatabase(App.instance).studyRecordDao()
    }

    override fun convert(holder: BaseViewHolder, item: BookInfoBean) {
        holder.setText(R.id.tv_book_name, item.bookName)
        holder.getView<ImageView>(R.id.iv_cover).loadImage(context, item.verticalCoverUrl, R.drawable.kbfm_jzz, item.bookIsbn + ".jpg")
        val studyThis = isbn == item.bookIsbn
        holder.setVisible(R.id.tv_cur_study, studyThis)
        // The label is reset on every bind because rows are recycled and may still carry the zjxx
        // text from an earlier item.
        holder.setText(R.id.tv_cur_study, R.string.zzxx)
        if (!studyThis) {//不是当前学习的 根据学生部分学习记录 修改状态
            // With no record, the early return leaves the label hidden, as set above.
            studyRecordDao.queryDataByIsbn(item.bookIsbn, JxwManager.openId, JxwManager.child) ?: return
            holder.setText(R.id.tv_cur_study, R.string.zjxx)
            holder.setVisible(R.id.tv_cur_study, true)
        }
    }

}
