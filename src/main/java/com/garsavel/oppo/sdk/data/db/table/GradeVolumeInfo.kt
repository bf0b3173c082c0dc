/*
 * Immutable Parcelable name-and-id pair, shaped the same as GradeInfo.
 */
package com.garsavel.oppo.sdk.data.db.table

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Default values allow construction with no arguments at all.
 */
@Parcelize
data class GradeVolumeInfo(
    val name: String = "",
    val id: Int = 0
) : Parcelable
