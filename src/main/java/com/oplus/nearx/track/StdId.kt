package com.oplus.nearx.track

/*************************************************************************
 * 描    述: OUID & DUID
 *************************************************************************/
data class StdId(
    val duid: String?,
    val ouid: String?
)
