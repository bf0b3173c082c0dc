/*
 * Alert controller that always uses the spinner loading layout and, under theme 2, stretches the
 * dialog window to full width.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

@Deprecated("已过时")
class LoadingAlertController(context: Context, di: AppCompatDialog, window: Window) : AlertController(context, di, window) {

    public override fun selectContentView(): Int {
        return R.layout.nx_color_spinner_alert_dialog_theme1
    }

    override fun installContent() {
        super.installContent()
        if (NearManager.isTheme2()) {
            // Runs after super.installContent, and the attributes must be reassigned to the window
            // for the new width to take effect.
            val attribute = mWindow.attributes
            attribute.width = WindowManager.LayoutParams.MATCH_PARENT
            mWindow.attributes = attribute
        }
    }
}
