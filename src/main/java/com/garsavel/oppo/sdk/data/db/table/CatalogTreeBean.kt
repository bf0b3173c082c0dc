package com.garsavel.oppo.sdk.data.db.table

/**
 * A book's catalog (table t_catalog, one row per book: the root, whose children are the
 * chapters, theirs the sections).
 */
data class CatalogTreeBean(
    var id: Int = 0,
    var leaf: Int = 0,
    var catalogName: String? = "",
    var mid: String? = "",
    var children: List<CatalogTreeBean>? = null,
    var bookIsbn: String? = "",
    var pageNum: Int = 0,
    var pageEndNum: Int = 0,
    var position: Int = 0
)
