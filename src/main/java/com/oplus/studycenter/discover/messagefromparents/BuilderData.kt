package com.oplus.studycenter.discover.messagefromparents

import android.view.View

/** What a message card is built from: the message, its icon's corner radius (dp), a video's length, its binder and its click. */
class BuilderData<T>(val data: T) {
    var radius: Int = 0
    var videoDuration: Int = 0
    var bindDataListener: OnBindDataListener<T>? = null
    var itemClickListener: View.OnClickListener? = null
}
