package com.oplus.studycenter.common.utils

import android.content.Context
import com.oplus.studycenter.common.base.BaseApp

/** The application context, for code that has no other (`AppUtil.appContext` or `AppUtil.getAppContext()`). */
object AppUtil {
    @get:JvmName("appContext")
    val appContext: Context
        get() = BaseApp.getInstance().context

    fun getAppContext(): Context = appContext
}
