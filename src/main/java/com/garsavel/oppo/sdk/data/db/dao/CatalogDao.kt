/*
 * Gives access to t_catalog, one row per book. queryDataByIsbn returns a book's whole catalog
 * tree.
 */
package com.garsavel.oppo.sdk.data.db.dao

import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean

interface CatalogDao {
    fun addData(data: CatalogTreeBean): Long
    fun deleteData(data: CatalogTreeBean): Int
    fun queryDataByIsbn(isbn: String): CatalogTreeBean?
}
