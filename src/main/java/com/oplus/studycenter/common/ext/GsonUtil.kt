package com.oplus.studycenter.common.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private val gson = Gson()

    /** The object as JSON. */
    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)

    /** The JSON array as a list of [clazz]. */
    @JvmStatic
    fun <T> jsonToList(json: String, clazz: Class<T>): MutableList<T> =
        gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
}
