/*
 * Draws one child row from a Config and routes its three taps (the row, the switch button and the
 * edit button) to the given IListener, passing that same Config. Exactly one of the current mark
 * and the switch button shows, chosen by selected.
 */
package com.oplus.studycenter.usercenter.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.studycenter.usercenter.R

/** One row of the children list: avatar, name, "current" mark or switch button, edit button. */
class ChildrenArchiveItemView(context: Context) : FrameLayout(context) {
    data class Config(val selected: Boolean, val uid: Long, val name: String, val head: String)

    interface IListener {
        fun onItemClicked(config: Config)
        fun onSwitchClicked(config: Config)
        fun onEditClicked(config: Config)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_children_archive, this, true)
    }

    /**
     * Each call replaces the click listeners set before, so a reused row reports the Config it was
     * last given.
     */
    fun updateView(config: Config, showDivider: Boolean, listener: IListener) {
        // Only a non-empty head URL is loaded into the avatar through Glide.
        if (config.head.isNotEmpty()) Glide.with(this).load(config.head).into(findViewById<ImageView>(R.id.child_head))
        findViewById<TextView>(R.id.child_name).text = config.name
        findViewById<View>(R.id.child_current).visibility = if (config.selected) VISIBLE else GONE
        findViewById<View>(R.id.child_switch).apply {
            visibility = if (config.selected) GONE else VISIBLE
            setOnClickListener { listener.onSwitchClicked(config) }
        }
        findViewById<View>(R.id.child_edit).setOnClickListener { listener.onEditClicked(config) }
        findViewById<View>(R.id.child_divider).visibility = if (showDivider) VISIBLE else GONE
        setOnClickListener { listener.onItemClicked(config) }
    }
}
