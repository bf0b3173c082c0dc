package com.oplus.studycenter.common.base.ui.widge.wheelview.common

/** Modes of the privacy statement dialog. */
object AppConstants {
    /** At the first start: agree, or decline into visiting mode. */
    const val MODE_STATEMENT = 0

    /** In visiting mode: agree to leave it. */
    const val MODE_VISITING = 1
}
