package com.oplus.studycenter.data.entity

/** A page of past study plans, with how many of all of them are done and not done. */
data class HistoricalProjectEntity(
    var data: List<SchedulePlanEntity>? = null,
    var total: Int = 0,
    var completedCount: Int = 0,
    var unCompleteCount: Int = 0
)
