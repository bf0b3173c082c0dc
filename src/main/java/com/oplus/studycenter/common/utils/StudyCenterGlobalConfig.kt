package com.oplus.studycenter.common.utils

import com.oplus.os.OplusBuild

/** What the device's OS version allows. */
object StudyCenterGlobalConfig {
    /** OS version code of OS 13.2, the first with the study user (the light-spot version). */
    private const val OS_13_2 = 29

    val isEnableLightSpotShowVersion: Boolean
        get() = OplusBuild.getOplusOSVERSION() >= OS_13_2
}
