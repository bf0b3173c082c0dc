/*
 * Keeps page-time entries in shared preferences as one Gson-serialized list under one key. Each
 * add reads the whole list, appends one entry and writes it all back.
 */
package com.oplus.studycenter.data.datasource.local

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.studycenter.data.datasource.IPageDurationLocalService
import com.oplus.studycenter.data.entity.PageDurationEntity

/** The page durations, kept as one JSON list in [prefs]. */
class PageDurationLocalService(private val prefs: SharedPreferences) : IPageDurationLocalService {
    /**
     * A missing key gives an empty list, not null.
     */
    override fun getPageDuration(): List<PageDurationEntity> =
        prefs.getString(KEY, null)?.let { Gson().fromJson(it, object : TypeToken<List<PageDurationEntity>>() {}.type) }
            ?: emptyList()

    /**
     * Rewrites the full list on each call. The Boolean returned is commit()'s result.
     */
    override fun addPageDuration(entity: PageDurationEntity) =
        prefs.edit().putString(KEY, Gson().toJson(getPageDuration() + entity)).commit()

    private companion object {
        const val KEY = "page_durations"
    }
}
