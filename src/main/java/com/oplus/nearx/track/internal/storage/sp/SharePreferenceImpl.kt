/*
 * Stores and reads typed key-value pairs in a private SharedPreferences file, or in
 * EmptySharePreferenceImpl if opening the file throws. All writes share one editor made at
 * construction. Each write, removal or clear ends with apply(), which commits asynchronously.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.utils.logger

/**
 * 基于SharedPreferences的存储实现，打开失败时退回到EmptySharePreferenceImpl
 */
class SharePreferenceImpl(context: Context, fileName: String) : ISharePrefercence {

    companion object {
        private const val TAG = "SharePreferenceImpl"
    }

    /**
     * If getSharedPreferences throws, the error is logged and EmptySharePreferenceImpl is used
     * instead, so construction still succeeds and edit() below still has an object to call.
     */
    private val sharedPreference: SharedPreferences =
        try {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            logger.e(TAG, e.toString())
            EmptySharePreferenceImpl()
        }

    /**
     * The editor is created once and reused, so any change left on it without apply() would be
     * committed by the next call.
     */
    private val editor: SharedPreferences.Editor = sharedPreference.edit()

    override fun apply(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun apply(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun apply(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun apply(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun apply(key: String, value: Set<String>?) {
        editor.putStringSet(key, value).apply()
    }

    override fun apply(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }


    /**
     * On platform preferences, an absent key yields def, while a key stored under another type
     * throws ClassCastException.
     */
    override fun getString(key: String, def: String?): String? {
        return sharedPreference.getString(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return sharedPreference.getInt(key, def)
    }

    override fun getLong(key: String, def: Long): Long {
        return sharedPreference.getLong(key, def)
    }

    override fun getFloat(key: String, def: Float): Float {
        return sharedPreference.getFloat(key, def)
    }

    override fun getStringSet(key: String, def: Set<String>?): Set<String>? {
        return sharedPreference.getStringSet(key, def)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPreference.getBoolean(key, def)
    }

    override fun removeKey(key: String) {
        editor.remove(key)
        editor.apply()
    }

    override fun clear() {
        // This removes every key in this file, not only those this class wrote.
        editor.clear()
        editor.apply()
    }
}
