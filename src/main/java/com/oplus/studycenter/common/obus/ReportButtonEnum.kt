/*
 * Each constant's buttonId is its own name in lower case, the text statistics use for that button.
 */
package com.oplus.studycenter.common.obus

/** The buttons that statistics name. */
enum class ReportButtonEnum(val buttonId: String) {
    POPUP_WINDOW_CHILD_INFO_NEXT_STEP("popup_window_child_info_next_step"),
    USER_CENTER_PARENT_PROTECT_TO_SET("user_center_parent_protect_to_set"),
    USER_CENTER_HEALTH_PROTECT_TO_SET("user_center_health_protect_to_set"),
    USER_CENTER_USAGE_DETAIL_MORE("user_center_usage_detail_more")
}
