package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.UseTimeModelEntity

interface IUseTimeModelLocalService {
    /** Adds the mode, or replaces the one with its mid. */
    fun addDefaultUseTimeDayRules(entity: UseTimeModelEntity): Long
    fun getAllUseTimeDayRules(): List<UseTimeModelEntity>
    fun getUseTimeDayRuleByMid(mid: Long): List<UseTimeModelEntity>
}
