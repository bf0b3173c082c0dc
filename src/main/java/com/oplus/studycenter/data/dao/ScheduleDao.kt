package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.ScheduleEntity

/** Table ScheduleEntity. */
abstract class ScheduleDao : BaseDao<ScheduleEntity>("ScheduleEntity")
