package com.oplus.studycenter.usercenter

import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import org.koin.java.KoinJavaComponent

/**
 * Visiting mode: the user declined the privacy statement and only browses. The answer is the
 * global config's flag "show mode visiting", which the privacy dialog sets.
 */
object UserManager {
    fun isInVisitingMode(): Boolean =
        KoinJavaComponent.get(IGlobalConfigLocalService::class.java).getShowModeVisiting(false).data == true
}
