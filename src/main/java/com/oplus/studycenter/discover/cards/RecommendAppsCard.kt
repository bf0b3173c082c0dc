/*
 * Shows a row of recommended apps on the discover page. updateItems rebuilds the container from a
 * list of AppInfoEntity and loads each icon with Glide. Each row item reports its package name to
 * clickListener when tapped. The background and logo are set separately through bgView and
 * iconView.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.discover.R

/**
 * 描述 : 发现页卡片适配层，展示推荐应用
 */
class RecommendAppsCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var container: ViewGroup
    lateinit var bgView: View
    lateinit var iconView: ImageView
    var clickListener: ICardClickListener? = null

    init {
        inflate(context, R.layout.grid_item_wonderful_recommend_apps, this)
        clipChildren = false
        bgView = findViewById(R.id.bg)
        iconView = findViewById(R.id.icon)
        container = findViewById(R.id.item_recommend_apps_container)
    }

    // 更新成数据
    fun updateItems(data: List<AppInfoEntity>) {
        // Clearing first means each call replaces the row rather than adding to it, and an empty
        // list leaves the row empty.
        container.removeAllViews()
        // Width 0 with weight 1 makes the items share the row width equally.
        val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        layoutParam.weight = 1f
        for(entity in data) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_recently_used_apps, null, false)
            Glide.with(context).load(entity.iconPath).into(itemView.findViewById<ImageView>(R.id.item_recently_used_app_cover_iv))
            itemView.findViewById<TextView>(R.id.item_recently_used_app_title_tv).text = entity.label
            container.addView(itemView, layoutParam)
            // clickListener is read at tap time, so a listener assigned after updateItems still
            // receives the package name.
            itemView.setOnClickListener {
                clickListener?.onItemClicked(entity.pkgName)
            }
        }
    }

    // 设置背景
    fun setBgDrawable(bg:Drawable) {
        bgView.background = bg
    }

    // 设置logo
    fun setIconDrawable(bg:Drawable) {
        iconView.setImageDrawable(bg)
    }

    interface ICardClickListener {
        fun onItemClicked(pkg: String)
    }

}
