/*
 * Inflates a brief message item with a title, a timestamp and a rounded icon, and applies the
 * builder's corner radius and click listener at construction. Each show method passes the bound
 * data and the three views to the matching callback of the builder's bind listener, so the caller
 * decides what each view displays. Without a listener, the show methods do nothing.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.oplus.studycenter.common.base.ui.widge.RCImageView
import com.oplus.studycenter.common.utils.UIUtil
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.messagefromparents.BuilderData

class MessageFromParentView<T : Any?> : FrameLayout {

    @JvmOverloads
    constructor(context: Context,
        builderData: BuilderData<T>, attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.builderData = builderData
        builderData.let { it ->
            View.inflate(context, R.layout.item_message_item_brief, this)
            titleTv = findViewById(R.id.item_message_item_brief_title)
            stampTv = findViewById(R.id.item_message_item_brief_time)
            iconIv = findViewById(R.id.item_message_item_brief_icon)
            builderData.let {
                // The radius is given in dp and converted to pixels. A value of zero or less
                // leaves the icon's radius untouched.
                if (it.radius > 0)
                    iconIv.setRadius(UIUtil.dp2px(context, it.radius).toFloat())

                if (it.itemClickListener != null) setOnClickListener(it.itemClickListener)
            }
        }
    }

    val TAG = javaClass.canonicalName
    val builderData: BuilderData<T>
    val titleTv: TextView
    val stampTv: TextView
    val iconIv: RCImageView

    fun showTextAndLinkView() {
        builderData.bindDataListener?.onBindText(builderData.data, iconIv, titleTv, stampTv)
    }

    fun showFileView() {
        builderData.bindDataListener?.onBindFile(builderData.data, iconIv, titleTv, stampTv)
    }

    fun showImageView() {
        builderData.bindDataListener?.onBindImage(builderData.data, iconIv, titleTv, stampTv)
    }

    fun showVideoView(duration: Int) {
        builderData.bindDataListener?.onBindVideo(builderData.data, iconIv, titleTv, stampTv)
    }

}
