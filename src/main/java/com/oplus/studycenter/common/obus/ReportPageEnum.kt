package com.oplus.studycenter.common.obus

/** The pages that statistics name. */
enum class ReportPageEnum(val pageId: String) {
    PG_CHILD_INFO("pg_child_info"),
    PG_SETTING("pg_setting")
}
