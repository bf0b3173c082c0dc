/*
 * Holds one tag of a cell as Gson parses it, bound by its JSON keys.
 */
package com.oplus.studycenter.data.entity

import com.google.gson.annotations.SerializedName

data class CellListItemTag(
    @SerializedName("name") val name: String?,
    @SerializedName("deepLink") val deepLink: String?,
    @SerializedName("coverImage") val coverImage: String?,
)
