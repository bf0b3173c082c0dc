package com.oplus.studycenter.discover.ext

import android.widget.TextView
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel

/** The download button's text for the download [status]: continue, retry, or download with the package's size. */
fun TextView.text(status: Int, memory: String?) {
    text = when (status) {
        AppDetailViewModel.STATUS_PAUSED -> context.getString(R.string.app_detail_continue)
        AppDetailViewModel.STATUS_FAILED -> context.getString(R.string.app_detail_retry)
        else -> context.getString(R.string.app_detail_download, memory ?: "")
    }
}
