package com.oplus.studycenter.common.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON to and from objects, with one Gson. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> GsonToBean(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /** A JSON array as a list of [type]. */
    @JvmStatic
    fun <T> jsonToList(json: String, type: Class<T>): MutableList<T> =
        gson.fromJson(json, TypeToken.getParameterized(MutableList::class.java, type).type)
}
