package com.oplus.studycenter.usage.stats.api.model

/** What a session counts; [value] is stored in the usage records. */
enum class SessionType(val value: Int) {
    STUDY_CENTER(0),
    THIRD_PARTY_APP(1)
}
