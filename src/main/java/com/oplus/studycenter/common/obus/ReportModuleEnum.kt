package com.oplus.studycenter.common.obus

/** The modules that statistics name. */
enum class ReportModuleEnum(val moduleId: String) {
    USER_CENTER("user_center")
}
