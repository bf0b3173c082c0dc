/*
 * Kinds of countdown, each with a fixed integer value, passed to the countdown calls.
 */
package com.oplus.studycenter.usage.control.api.model

enum class CountdownType(val value: Int) {
    DEVICE_USAGE(0),
    APP_USAGE(1),
    REST_TIME(2),
    STUDY_MODE(3),
    TIME_SLOT_ENDING(4),
    DAILY_QUOTA_ENDING(5),
    SINGLE_TIME_ENDING(6),
    DAILY_TOTAL_ENDING(7),
    REST_TIME_ENDING(8),
    EXTRA_TIME_ENDING(9)
}
