package com.oplus.studycenter.usage.control.api.model

/** What a quota counts: the whole device, the study center, or one app ([value] is stored). */
enum class QuotaType(val value: String) {
    DEVICE("device"),
    STUDY_CENTER("study_center"),
    APP("app")
}
