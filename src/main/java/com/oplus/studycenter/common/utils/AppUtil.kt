package com.oplus.studycenter.common.utils

import android.content.Context
import com.oplus.studycenter.common.base.BaseApp

/** The application's context, for code that has no other. */
object AppUtil {
    val appContext: Context
        @JvmName("appContext") get() = BaseApp.getInstance().context

    @JvmStatic
    fun getAppContext(): Context = appContext
}
