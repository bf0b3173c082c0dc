package com.oplus.studycenter.common.utils

import com.oplus.content.OplusFeatureConfigManager
import com.oplus.os.OplusBuild

/** What the device's OS version and features allow. */
object StudyCenterGlobalConfig {
    /** OS version code of OS 13.2, the first with the study user (the light-spot version). */
    private const val OS_13_2 = 29

    /** OS version code of OS 15 (Android 15). */
    private const val OS_15 = 35

    fun isOS15(): Boolean = OplusBuild.getOplusOSVERSION() >= OS_15

    /** The device's feature that fetches the partner apps (AI knowledge guide, textbook reading) in the background. */
    const val FEATURE_KNOWLEDGE_GUIDE_AND_TEXTBOOK_READING = "oplus.software.studycenter_partner_apps"

    fun isKnowledgeGuideAndTextBookReadingEnabled(): Boolean =
        OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_KNOWLEDGE_GUIDE_AND_TEXTBOOK_READING)

    val isEnableLightSpotShowVersion: Boolean
        get() = OplusBuild.getOplusOSVERSION() >= OS_13_2
}
