/*
 * Reads and writes Android system properties through reflection on the hidden
 * android.os.SystemProperties class, which is looked up once when the object is first used. Each
 * accessor looks up the matching static method on every call and invokes it with a null receiver.
 * If the class was not found or any reflective call throws, the getters return null, the supplied
 * default or false, and set does nothing.
 */
package com.heytap.common.util

import android.util.Log

object SystemProperty {
    /**
     * Resolved once at object initialization and null when the class is absent, so every accessor
     * checks it before reflecting.
     */
    private val sClassSystemProperties = findClass("android.os.SystemProperties")

    private fun findClass(clazz: String): Class<*>? {
        return try {
            Class.forName(clazz)
        } catch (e: ClassNotFoundException) {
            Log.e("SysteProperty", "findClass")
            null
        }
    }

    fun get(key: String): String? {
        if (sClassSystemProperties == null) return null
        return try {
            val method = sClassSystemProperties.getMethod("get", String::class.java)
            // The method is static, so the receiver is null; a null or non-String result fails the
            // cast and the catch turns it into null.
            method.invoke(null, key) as String
        } catch (e: Throwable) {
            null
        }
    }

    fun get(key: String, def: String): String {
        if (sClassSystemProperties == null) return def
        return try {
            val method =
                sClassSystemProperties.getMethod("get", String::class.java, String::class.java)
            // Passing def lets the platform method supply the value for a missing key, and the
            // catch returns the same def on failure.
            method.invoke(null, key, def) as String
        } catch (e: Throwable) {
            def
        }
    }

    fun set(key: String, value: String) {
        if (sClassSystemProperties == null) return
        try {
            val method =
                sClassSystemProperties.getMethod("set", String::class.java, String::class.java)
            method.invoke(null, key, value)
        } catch (e: Throwable) {
        }
    }

    fun getInt(key: String, def: Int): Int {
        if (sClassSystemProperties == null) return def
        return try {
            val method = sClassSystemProperties.getMethod(
                "getInt",
                String::class.java,
                Int::class.javaPrimitiveType
            )
            method.invoke(null, key, def) as Int
        } catch (e: Throwable) {
            def
        }
    }

    fun getLong(key: String, def: Long): Long {
        if (sClassSystemProperties == null) return def
        return try {
            val method = sClassSystemProperties.getMethod(
                "getLong",
                String::class.java,
                Long::class.javaPrimitiveType
            )
            method.invoke(null, key, def) as Long
        } catch (e: Throwable) {
            def
        }
    }

    //如果没有获取到，默认是false
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        if (sClassSystemProperties == null) return false
        return try {
            val method = sClassSystemProperties.getMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.javaPrimitiveType
            )
            method.invoke(null, key, defValue) as Boolean
        } catch (e: Throwable) {
            false
        }
    }
}
