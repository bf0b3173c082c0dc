package com.oplus.studycenter.discover.entity

/** The title of a discover card. */
data class DiscoverTitleEntity(val title: String)
