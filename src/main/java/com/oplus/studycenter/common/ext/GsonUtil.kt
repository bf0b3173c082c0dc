package com.oplus.studycenter.common.ext

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    /** The object as JSON. */
    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)
}
