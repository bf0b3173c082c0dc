package com.oplus.studycenter.common.obus

/** The buttons that statistics name. */
enum class ReportButtonEnum(val buttonId: String) {
    POPUP_WINDOW_CHILD_INFO_NEXT_STEP("popup_window_child_info_next_step")
}
