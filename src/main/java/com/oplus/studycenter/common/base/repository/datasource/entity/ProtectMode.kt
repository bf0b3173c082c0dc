package com.oplus.studycenter.common.base.repository.datasource.entity

/** The eye-care switches of protect mode, as the rows' item types name them. */
enum class ProtectMode {
    POSE, DISTANCE, DARK_LIGHT, EYE_PROTECTION, RHYTHM, LONG_SIT
}
