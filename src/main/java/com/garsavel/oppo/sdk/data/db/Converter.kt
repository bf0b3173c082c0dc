/*
 * Two Gson conversions: one stores a catalog's child list as a JSON string, and the other reads it
 * back.
 */
package com.garsavel.oppo.sdk.data.db

import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Keeps a catalog's children as JSON in their column. */
class Converter {
    private val gson = Gson()

    fun fromCatalogTreeToString(children: List<CatalogTreeBean>?): String? = children?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the element type, so the result holds CatalogTreeBean objects. Null in
     * gives null out in both directions.
     */
    fun fromChildrenListJsonToCatalogTree(json: String?): List<CatalogTreeBean>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<CatalogTreeBean>>() {}.type) }
}
