package com.oplus.studycenter.common.utils

import com.oplus.os.OplusBuild

/** What the device's OS version allows. */
object StudyCenterGlobalConfig {
    /** OS version code of OS 13.2, the first with the study user (the light-spot version). */
    private const val OS_13_2 = 29

    /** OS version code of OS 15 (Android 15). */
    private const val OS_15 = 35

    fun isOS15(): Boolean = OplusBuild.getOplusOSVERSION() >= OS_15

    /** The partner apps (AI knowledge guide, textbook reading) are fetched in the background from OS 15 on. */
    fun isKnowledgeGuideAndTextBookReadingEnabled(): Boolean = isOS15()

    val isEnableLightSpotShowVersion: Boolean
        get() = OplusBuild.getOplusOSVERSION() >= OS_13_2
}
