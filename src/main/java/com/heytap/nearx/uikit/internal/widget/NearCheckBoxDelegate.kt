package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

/**
 * Title: NearCheckBoxDelegate
 */
abstract class NearCheckBoxDelegate {
    /**
     * 背景填充处理
     *
     */
    abstract fun decorateBackground(context: Context, checkbox: NearCheckBox)
}
