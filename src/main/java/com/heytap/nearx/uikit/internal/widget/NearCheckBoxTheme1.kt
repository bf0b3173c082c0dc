/*
 * Gives the check box a theme delegate whose background decoration does nothing.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

/**
 * Title: NearCheckBoxTheme1
 */
class NearCheckBoxTheme1 : NearCheckBoxDelegate() {
    /**
     * Leaves both the context and the check box untouched.
     */
    override fun decorateBackground(context: Context, checkbox: NearCheckBox) {

    }
}
