package com.oplus.studycenter.data.entity

/** A page of past study plans. */
data class HistoricalProjectEntity(var data: List<SchedulePlanEntity>? = null, var total: Int = 0)
