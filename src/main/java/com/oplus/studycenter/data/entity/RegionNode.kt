package com.oplus.studycenter.data.entity

/** A province, city or district with the regions under it. */
data class RegionNode(var id: String = "", var name: String = "", var children: List<RegionNode>? = null)
