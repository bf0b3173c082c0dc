/*
 * A FrameLayout card that inflates its layout into itself and exposes three containers for callers
 * to fill or show: content, empty state and no-network tip. A tap anywhere on the card goes to one
 * optional listener. removeContents clears only the content container and leaves the other two for
 * the caller to manage.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.oplus.studycenter.discover.R

class MessageFromParentsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var contentContainer: ViewGroup
    var emptyMessageContainer: ViewGroup
    var noNetworkTipContainer: ViewGroup

    init {
        inflate(context, R.layout.grid_item_messages_from_parent, this)
        contentContainer = findViewById(R.id.item_messages_from_parent_content_container)
        emptyMessageContainer = findViewById(R.id.item_messages_from_parent_empty_wrapper)
        noNetworkTipContainer = findViewById(R.id.item_messages_from_parent_no_network_tip)

        setOnClickListener {
            listener?.onCardClicked()
        }

        // Lets children draw beyond this frame's bounds instead of being cut off at its edges.
        clipChildren = false
    }

    fun setListener(listener: ICardClickListener) {
        this.listener = listener
    }

    interface ICardClickListener {
        fun onCardClicked()
    }

    /**
     * Stays null until setListener is called, so taps before then do nothing.
     */
    private var listener: ICardClickListener? = null

    fun removeContents() {
        contentContainer.removeAllViews()
    }
}
