/*
 * Shows a horizontal strip of avatar images to pick from, with a loading indicator in its place
 * until the URL list arrives. Callers call initView first, which remembers the current URL, sets
 * up the list and shows the loading state. They then call loadData to fill the list and reveal it.
 * A tap stores the tapped URL in selectedAvatarUrl, and the adapter highlights each row whose URL
 * equals that field.
 */
package com.oplus.studycenter.account.dialog

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.appcompat.progressbar.COUICompProgressIndicator
import com.oplus.studycenter.account.R
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.ui.widge.RCImageView
import com.oplus.studycenter.common.ext.dp2px

class AvatarContentView : FrameLayout {
    private val avatarAdapter: AvatarListAdapter
    private var loadingView: COUICompProgressIndicator? = null
    private var recyclerView: RecyclerView? = null

    // 当前选中的头像地址
    private var selectedAvatarUrl: String? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.avatar_content, this, true)
        avatarAdapter = AvatarListAdapter()

        // The layout is inflated with this view attached as its parent, so findViewById finds the
        // indicator and the list inside it. Both constructors repeat the same steps.
        loadingView = findViewById<COUICompProgressIndicator>(R.id.full_loading)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.avatar_content, this, true)
        avatarAdapter = AvatarListAdapter()

        loadingView = findViewById<COUICompProgressIndicator>(R.id.full_loading)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * 显示加载状态
     */
    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    /**
     * 显示数据
     */
    fun showData() {
        loadingView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * 初始化View
     */
    fun initView(currentAvatarUrl: String?) {
        // Seeded with the caller's URL, so getSelectedAvatarUrl returns it until a tap changes it.
        // If the URL matches no item, no row is highlighted, but confirming still hands this URL
        // back.
        selectedAvatarUrl = currentAvatarUrl
        // 初始化 RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context, RecyclerView.HORIZONTAL, false)
        recyclerView?.addItemDecoration(AvatarItemDecoration())
        recyclerView?.adapter = avatarAdapter

        // 设置点击监听
        avatarAdapter.setOnItemClickListener { _, _, position ->
            selectedAvatarUrl = avatarAdapter.data[position].url
            // Rebinding every row is what moves the highlight. Convert compares each row's URL
            // with the new selection, so the old row turns off and the tapped row turns on.
            avatarAdapter.notifyDataSetChanged()
        }

        // 显示加载状态
        showLoading()
    }

    /**
     * 加载数据
     */
    fun loadData(avatars: List<String>) {
        val avatarList = avatars.map { AvatarItem(it) }
        // Replaces whatever the adapter held. Duplicate URLs are kept, and every row with the
        // selected URL is highlighted.
        avatarAdapter.setNewInstance(avatarList.toMutableList())
        showData()
    }

    /**
     * 获取当前选中的头像地址
     */
    fun getSelectedAvatarUrl(): String? {
        return selectedAvatarUrl
    }

    /**
     * 头像数据类
     */
    private data class AvatarItem(
        val url: String
    )

    /**
     * 头像列表适配器
     */
    private inner class AvatarListAdapter :
        BaseQuickAdapter<AvatarItem, BaseViewHolder>(R.layout.item_avatar_simple) {

        /**
         * Runs for each bound row. It marks the background selected when the row's URL equals the
         * current selection, then loads the image into the foreground view with Glide.
         */
        override fun convert(holder: BaseViewHolder, item: AvatarItem) {
            val avatarBg = holder.getView<RCImageView>(R.id.iv_avatar_background)
            val avatar = holder.getView<RCImageView>(R.id.iv_avatar)

            // 设置选中状态
            avatarBg.isSelected = item.url == selectedAvatarUrl

            Glide.with(context).load(item.url).into(avatar)
        }
    }

    private class AvatarItemDecoration : RecyclerView.ItemDecoration(){

        /**
         * Converted from dp once, when the decoration is built. If the app context is null, each
         * gap falls back to 0 pixels.
         */
        private val marginLeft =
            BaseApp.getInstance().getContext()?.let {
                it.dp2px(18f)
            } ?: 0
        private val marginBetween =
            BaseApp.getInstance().getContext()?.let {
                it.dp2px(12f)
            } ?: 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // With three items, the left offsets are 18, 12 and 12 dp, and only the third item
            // gets an 18dp right gap. This leaves equal outer margins at both ends of the strip.
            outRect.left = if(position == 0) marginLeft else marginBetween
            val itemCount = parent.adapter?.itemCount ?: 0
            if (position == itemCount - 1) {
                outRect.right = marginLeft
            }
        }

    }
}
