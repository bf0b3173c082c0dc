package com.oplus.studycenter.data.entity

import java.io.Serializable

/** A study plan's repeat: until when, and on which days of the week. */
data class ExtObjEntity(var startDate: String? = null, var endDate: String? = null, var daysOfWeek: List<Int>? = null) : Serializable
