/*
 * Lays out a horizontal row with the bound name on the left and an unbind button on the right; the
 * owner sets the text and the unbind action.
 */
package com.oplus.studycenter.usercenter.ui.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.oplus.studycenter.usercenter.R

/** A parent's WeChat bound for remote protect: its name and the button that unbinds it. */
class RemoteControlBindView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val unbind = Button(context).apply { setText(R.string.unbind) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 lets the title take all the space the button leaves.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(unbind)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setOnUnbindClickListener(onUnbindClickListener: () -> Unit = {}) {
        unbind.setOnClickListener { onUnbindClickListener() }
    }
}
