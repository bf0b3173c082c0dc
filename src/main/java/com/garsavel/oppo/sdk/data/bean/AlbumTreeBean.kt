package com.garsavel.oppo.sdk.data.bean

/** A node of an album tree (the study videos' albums): its id, its name and its sub-albums. */
data class AlbumTreeBean(
    val id: String = "",
    val name: String = "",
    val children: List<AlbumTreeBean>? = null
)
