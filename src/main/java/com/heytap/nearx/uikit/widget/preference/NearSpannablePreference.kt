/*
 * Shows a preference whose summary can hold clickable spans, with its own padding and a card-style
 * background. Padding is read once from styled attributes, can be changed through
 * setHorizontalPadding, and is handed to the delegate on every bind. Each bind also gives the
 * summary link handling plus a touch filter that only claims touches landing on a ClickableSpan.
 * The item background is then picked from the preference's position in its group.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceDelegate
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper

open class NearSpannablePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr) {
    /**
     * The cast assumes the factory returns a NearSpannablePreferenceDelegate; any other type fails
     * here, at construction.
     */
    private val proxy =
        Delegates.createNearSpannablePreferenceDelegateDelegate() as NearSpannablePreferenceDelegate

    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearSpannablePreference,
            defStyleAttr,
            0
        )

        // Top and bottom padding fall back to 0 when the attribute is not set.
        paddingTop =
            array.getDimensionPixelSize(R.styleable.NearSpannablePreference_android_paddingTop, 0)
        paddingBottom = array.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingBottom,
            0
        )
        // The default is 20dp in pixels, truncated by toInt: at density 2.0 that is 40px, and at
        // density 2.625 it is 52.5, which becomes 52px.
        paddingStart = array.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingStart, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20F,
                context.resources.displayMetrics
            ).toInt()
        )
        paddingEnd = array.getDimensionPixelSize(
            R.styleable.NearSpannablePreference_android_paddingEnd, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20F,
                context.resources.displayMetrics
            ).toInt()
        )
        array.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Called on every bind, so changes made by setHorizontalPadding reach the view once the
        // preference is rebound.
        proxy.handlePadding(holder, paddingStart, paddingTop, paddingEnd, paddingBottom)


        val summaryView = holder.findViewById(android.R.id.summary)
        if (summaryView is TextView) {
            // A transparent highlight keeps a pressed link from being drawn with a colored
            // background.
            summaryView.setHighlightColor(
                summaryView.context.resources.getColor(
                    android.R.color.transparent
                )
            )
            summaryView.movementMethod = LinkMovementMethod.getInstance()
            // only touches on links in the summary are taken, the rest goes to the item
            summaryView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val text = summaryView.text
                    if (text !is Spannable) {
                        return false
                    }
                    // Converts the touch point to the nearest character offset, and the zero-width
                    // span query then finds clickable spans covering that character.
                    val offset = summaryView.getOffsetForPosition(event.x, event.y)
                    val links = text.getSpans(offset, offset, ClickableSpan::class.java)
                    // With no link under the touch this returns false without consulting
                    // LinkMovementMethod; otherwise its result decides whether the event counts as
                    // consumed.
                    return links.isNotEmpty() &&
                            LinkMovementMethod.getInstance().onTouchEvent(summaryView, text, event)
                }
            })
        }

        // The position is recomputed on every bind, so the background follows the preference when
        // items in its group are added or removed.
        val positionInGroup =
            NearCardListHelper.getPositionInGroup(this)
        NearCardListHelper.setItemCardBackground(holder.itemView, positionInGroup)
    }

    /**
     * The left and right values are stored as start and end padding, so the delegate receives them
     * as start and end.
     */
    fun setHorizontalPadding(left: Int, right: Int) {
        paddingStart = left
        paddingEnd = right

        // Requests a rebind, and that rebind passes the new padding to the delegate.
        notifyChanged()
    }
}
