/*
 * Builds three fixed weekly rule sets and saves them through the injected local service, and wraps
 * that service's reads and writes for callers. addDefaultUseTimeDayRules creates seven DayRule
 * entries per set and stores each set as its own UseTimeModelEntity, keyed by the first argument
 * 1L, 2L or 3L. The read methods and addUseTimeDayRules pass the service response through
 * callRequest and handleLocalResponse from BaseModel. The default seeding calls the service
 * directly, without that wrapper.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IUseTimeModelLocalService
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity.DayRule
import com.oplus.studycenter.data.entity.UseTimeModelEntity.Rule

class UseTimeModelModel(private val iUseTimeModelLocalService: IUseTimeModelLocalService) : BaseModel() {

    /**
     * 新增默认使用时段、规则
     */
    suspend fun addDefaultUseTimeDayRules() {
        // 1 until 8 excludes 8, so i runs from 1 through 7 and each list gets seven entries, one
        // per week value; every entry has holiday set to 0.
        val ugtRules = mutableListOf<DayRule>().apply {
            for (i in 1 until 8) {
                add(
                    DayRule().apply {
                        week = i
                        holiday = 0
                        rule = Rule().apply {
                            canUseTimes = arrayListOf("8:00-22:00")
                            canUseTotalTime = 28800000
                            // This first set leaves both single-use fields at 0, while the other
                            // two sets give them nonzero values.
                            canUseSingleTotalTime = 0
                            canUseSingleResetTime = 0
                        }
                    }
                )
            }
        }
        val midRules = mutableListOf<DayRule>().apply {
            for (i in 1 until 8) {
                add(
                    DayRule().apply {
                        week = i
                        holiday = 0
                        rule = Rule().apply {
                            canUseTimes = arrayListOf("10:00-22:00")
                            // Totals step down across the three sets, from 28800000 to 21600000 to
                            // 14400000, while the window start moves later, from 8:00 to 10:00 to
                            // 14:00.
                            canUseTotalTime = 21600000
                            canUseSingleTotalTime = 3600000
                            canUseSingleResetTime = 900000
                        }
                    }
                )
            }
        }
        val pryRules = mutableListOf<DayRule>().apply {
            for (i in 1 until 8) {
                add(
                    DayRule().apply {
                        week = i
                        holiday = 0
                        rule = Rule().apply {
                            canUseTimes = arrayListOf("14:00-22:00")
                            canUseTotalTime = 14400000
                            canUseSingleTotalTime = 2700000
                            canUseSingleResetTime = 600000
                        }
                    }
                )
            }
        }
        // Each list is copied into a new ArrayList for its entity. The three saves run in order,
        // so if one throws, the later ones do not run.
        iUseTimeModelLocalService.addDefaultUseTimeDayRules(
            UseTimeModelEntity(
                1L,
                ArrayList(ugtRules)
            )
        )
        iUseTimeModelLocalService.addDefaultUseTimeDayRules(
            UseTimeModelEntity(
                2L,
                ArrayList(midRules)
            )
        )
        iUseTimeModelLocalService.addDefaultUseTimeDayRules(
            UseTimeModelEntity(
                3L,
                ArrayList(pryRules)
            )
        )
    }

    /**
     * 获取所有默认使用时段、规则
     */
    suspend fun getAllUseTimeDayRules(): Result<List<UseTimeModelEntity>> {
        return callRequest {
            val response = iUseTimeModelLocalService.getAllUseTimeDayRules()
            handleLocalResponse(response)
        }
    }

    /**
     * 根据mid获取默认使用时段、规则
     */
    suspend fun getUseTimeDayRuleByMid(mid: Long): Result<List<UseTimeModelEntity>> {
        // Same path as getAllUseTimeDayRules, but the service is asked only for entries matching
        // mid.
        return callRequest {
            val response = iUseTimeModelLocalService.getUseTimeDayRuleByMid(mid)
            handleLocalResponse(response)
        }
    }

    /**
     * 新增使用时段、规则
     */
    suspend fun addUseTimeDayRules(useTimeModelEntity: UseTimeModelEntity) {
        // The Result from callRequest is dropped here, so callers of this method get no success or
        // failure value back.
        callRequest {
            val response = iUseTimeModelLocalService.addDefaultUseTimeDayRules(useTimeModelEntity)
            handleLocalResponse(response)
        }
    }
}
