package com.garsavel.oppo.sdk.ui.loading

import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar

/** The SDK's loading screen while a plug-in starts (closed by JxwManager through ActivityManager). */
class LoadingDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
        setContentView(ProgressBar(this))
    }
}
