package com.oplus.studycenter.usage.control.api.model

/** Which rest page to show; [value] is the rest page's type (CanNotUseViewModel's constants). */
enum class RestPageType(val value: Int) {
    NOT_IN_TIME_SLOT(0),
    DAILY_QUOTA_EXHAUSTED(1),
    DAILY_TOTAL_EXHAUSTED(1),
    SINGLE_TIME_EXHAUSTED(2),
    FORCE_REST(3)
}
