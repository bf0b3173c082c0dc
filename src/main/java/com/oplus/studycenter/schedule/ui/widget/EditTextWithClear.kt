/*
 * An edit text that shows a clear icon at its end while it is focused and holds text, and empties
 * the text when that icon is tapped. onTextChanged and onFocusChanged both call toggleClearIcon,
 * which sets or removes the end compound drawable. onTouchEvent reads that same drawable slot to
 * know whether the icon is currently visible. onSizeChanged rebuilds the underline background and
 * the cursor from the current height, so they follow every resize.
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.noober.background.drawable.DrawableCreator
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.schedule.R

class EditTextWithClear @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Stays null when the clearIcon attribute is absent; then toggleClearIcon never shows an icon
     * and onTouchEvent skips the hit test.
     */
    private var iconDrawable: Drawable? = null

    //自定义属性编辑icon
    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear, 0, 0)
        try {
            // A resource id of 0 means the attribute was not set in the layout.
            val iconId = ta.getResourceId(R.styleable.EditTextWithClear_clearIcon, 0)
            if (iconId != 0) {
                iconDrawable = ContextCompat.getDrawable(context, iconId)
            }
        } finally {
            // Recycling in finally releases the typed array even if loading the drawable throws.
            ta.recycle()
        }
        compoundDrawablePadding = 10
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Built here rather than in init because the layer insets below depend on getHeight, which
        // is only known once the view has a size.
        val backgroundUnFocusedDrawable = DrawableCreator.Builder()
            .setStrokeColor(context.getColor(R.color.sc_17000000))
            .setStrokeWidth(context.dp2px(0.66f).toFloat())
            .build()
        val layerDrawable =
            LayerDrawable(arrayOf<Drawable>(backgroundUnFocusedDrawable))
        // The top inset is the height minus twice the stroke width, so only a thin band at the
        // bottom of the stroked rectangle stays inside the view. The -10 side insets push its left
        // and right strokes out of bounds, which leaves just an underline.
        layerDrawable.setLayerInset(
            0,
            -10,
            this.getHeight() - (context?.dp2px(0.66f)!! * 2).toInt(),
            -10,
            0
        )

        // The focused underline uses a darker colour and a 1.33dp stroke, against 0.66dp when
        // unfocused, with the same inset scheme.
        val backgroundFocusedDrawable = DrawableCreator.Builder()
            .setStrokeColor(context.getColor(R.color.sc_d9000000))
            .setStrokeWidth(context.dp2px(1.33f).toFloat())
            .build()
        val layerDrawableFoucsed =
            LayerDrawable(arrayOf<Drawable>(backgroundFocusedDrawable))
        layerDrawableFoucsed.setLayerInset(
            0,
            -10,
            this.getHeight() - (context?.dp2px(1.33f)!! * 2).toInt(),
            -10,
            0
        )
        // Chooses between the two underlines from the view's focus state.
        val background = DrawableCreator.Builder()
            .setFocusedDrawable(layerDrawableFoucsed)
            .setUnFocusedDrawable(layerDrawable).build()
        setBackground(background)
        // The cursor is 1.66dp wide, with 4dp of padding above and below it.
        val textCursorDrawable = DrawableCreator.Builder()
            .setSolidColor(context.getColor(R.color.sc_39bf56))
            .setSizeWidth(context.dp2px(1.66f).toFloat())
            .setSizeHeight(1f)
            .setPadding(0.toFloat(), context.dp2px(4f).toFloat(), 0.toFloat(), context.dp2px(4f).toFloat())
            .build()
        setTextCursorDrawable(textCursorDrawable)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int, lengthBefore: Int, lengthAfter: Int
    ) {
        super.onTextChanged(
            text,
            start,
            lengthBefore,
            lengthAfter
        )
        // Typing into an empty field or clearing the last character changes whether the icon
        // should be shown.
        toggleClearIcon()
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(
            focused,
            direction,
            previouslyFocusedRect
        )
        toggleClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            iconDrawable?.let {
                // The hit box is the icon's size, vertically centred at the end edge inside the
                // padding and widened by 10px on each side. The text is cleared only on ACTION_UP
                // while the icon is shown.
                val iconStart = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) paddingLeft
                else width - paddingRight - it.intrinsicWidth
                // Index 2 of compoundDrawablesRelative is the end slot (start, top, end, bottom),
                // and toggleClearIcon only fills it with the clear icon.
                if (event.action == MotionEvent.ACTION_UP
                    && compoundDrawablesRelative[2] != null
                    && event.x > iconStart - 10
                    && event.x < iconStart + it.intrinsicWidth + 10
                    && event.y > height / 2 - it.intrinsicHeight / 2 - 10
                    && event.y < height / 2 + it.intrinsicHeight / 2 + 10
                ) {
                    text?.clear()
                }
            }
        }
        // The event is always passed on, so a tap that clears the text still goes through the
        // normal edit-text touch handling.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    private fun toggleClearIcon() {
        val clearIcon =
            if (isFocused && text?.isEmpty() != true) iconDrawable else null
        // Intrinsic bounds make the drawn icon the same size as the intrinsicWidth and
        // intrinsicHeight used by the hit box in onTouchEvent.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null)
    }
}
