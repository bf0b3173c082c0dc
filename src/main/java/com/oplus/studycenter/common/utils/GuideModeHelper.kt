package com.oplus.studycenter.common.utils

import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import org.koin.java.KoinJavaComponent

/** Guide mode: the user center's first-run guide has not been gone through yet (the global config's "show guide" flag). */
object GuideModeHelper {
    fun isInGuideMode(): Boolean =
        KoinJavaComponent.get(IGlobalConfigLocalService::class.java).getShowGuide(false).data != true
}
