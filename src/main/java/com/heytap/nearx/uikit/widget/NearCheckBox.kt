/*
 * A check box whose checked flag is stored as InnerCheckBox state, with each constructor having a
 * delegate decorate its background.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable

import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox
import com.heytap.nearx.uikit.internal.widget.NearCheckBoxDelegate

/**
 * Checkable check box that maps the checked state onto [InnerCheckBox]'s
 * select-all / select-none states.
 */
open class NearCheckBox : InnerCheckBox, Checkable {

    constructor(context: Context) : super(context) {
        proxy.decorateBackground(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        proxy.decorateBackground(context, this)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        proxy.decorateBackground(context, this)

    }
    /**
     * Kotlin runs this initializer after the super constructor and before any secondary
     * constructor body, so proxy is already set when decorateBackground is called above.
     */
    private val proxy: NearCheckBoxDelegate =
        Delegates.createNearCheckBoxDelegateDelegate() as NearCheckBoxDelegate

    override fun isChecked(): Boolean {
        // Only SELECT_ALL counts as checked, and any other state value reads as false.
        return state == SELECT_ALL
    }

    override fun setChecked(checked: Boolean) {
        state = if (checked) SELECT_ALL else SELECT_NONE

    }

}
