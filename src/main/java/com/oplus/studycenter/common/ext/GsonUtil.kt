package com.oplus.studycenter.common.ext

import com.google.gson.Gson

/** JSON to and from objects, with one Gson. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> GsonToBean(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
