/*
 * Holds one cell of a JSON payload as Gson parses it, each property bound to the key in its
 * SerializedName. The cell's entries are CellListItem values in items, and its tags are
 * CellListItemTag values.
 */
package com.oplus.studycenter.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Property names match their JSON keys except items, which is read from "list". Gson fills
 * bannerList and the List<Any> fields with its generic maps, lists and primitives rather than
 * typed classes.
 */
data class CellItem(
    @SerializedName("bannerList" ) val bannerList : Any?,
    @SerializedName("cellId"     ) val cellId     : String?,
    @SerializedName("cellType"   ) val cellType   : String?,
    @SerializedName("coverImage" ) val coverImage : String?,
    @SerializedName("displayType") val displayType: String?,
    @SerializedName("gradeList"  ) val gradeList  : List<Any>,
    @SerializedName("gradeSelectList") val gradeSelectList : List<Any>,
    @SerializedName("iconSelectUrl") val iconSelectUrl: String?,
    @SerializedName("iconUrl"    ) val iconUrl    : String?,
    @SerializedName("list"       ) val items       : List<CellListItem>,
    @SerializedName("name"       ) val name       : String?,
    @SerializedName("publishingList") val publishingList : List<Any>,
    @SerializedName("subjectList") val subjectList: List<Any>,
    @SerializedName("tags"       ) val tags       : List<CellListItemTag>,
    @SerializedName("textColor"  ) val textColor  : String,
    @SerializedName("title"      ) val title      : String?,
    @SerializedName("deepLink"   ) val deepLink: String?,
)
