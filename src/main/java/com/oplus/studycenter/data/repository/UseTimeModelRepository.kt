package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.model.ChildrenArchivesModel
import com.oplus.studycenter.data.repository.model.UseTimeModelModel

/**
 * The time-use modes: the built-in ones (mid 1-3) and each child's own (mid cid + 10). A child
 * follows the mode its archive's mid names.
 */
class UseTimeModelRepository(
    private val model: UseTimeModelModel,
    private val childrenArchivesModel: ChildrenArchivesModel
) {
    suspend fun addDefaultUseTimeDayRules() = model.addDefaultUseTimeDayRules()
    suspend fun addUseTimeDayRules(entity: UseTimeModelEntity) = model.addUseTimeDayRules(entity)
    suspend fun getUseTimeDayRuleByMid(mid: Long) = model.getUseTimeDayRuleByMid(mid)

    /** The mode [mid] that child [childId] follows. */
    suspend fun getUseTimeDayRuleByChildAndMid(childId: Long, mid: Long) = model.getUseTimeDayRuleByMid(mid)

    /** The built-in modes. */
    suspend fun getDefaultModeList(): Result<List<UseTimeModelEntity>> = when (val all = model.getAllUseTimeDayRules()) {
        is Result.Success -> Result.Success(all.data.filter { it.mid in 1L..3L })
        else -> all
    }

    /** The child's own rules, null when it has none. */
    suspend fun getCustomRules(child: ChildrenArchivesEntity?): ArrayList<UseTimeModelEntity.DayRule>? {
        child ?: return null
        return (model.getUseTimeDayRuleByMid(child.cid + 10) as? Result.Success)?.data?.firstOrNull()?.dayRules
    }

    /** Puts the child on built-in mode [modeId]. */
    suspend fun saveOneKeySet(child: ChildrenArchivesEntity?, modeId: Long) {
        child ?: return
        child.mid = modeId
        childrenArchivesModel.updateChildrenArchives(child)
    }

    /**
     * Saves the child's own rules and puts the child on them. Each setting is (on, value...): a
     * setting that is off is saved as no periods or no limit.
     */
    suspend fun saveCustom(
        child: ChildrenArchivesEntity?,
        holidayWeeks: List<Int>,
        workdayCanUseTimes: Triple<Boolean, ArrayList<String>, Boolean>?,
        workdayCanUseTotalTime: Pair<Boolean, Long>?,
        workdayCanUseSingleTotalTime: Triple<Boolean, Long, Long>?,
        holidayCanUseTimes: Triple<Boolean, ArrayList<String>, Boolean>?,
        holidayCanUseTotalTime: Pair<Boolean, Long>?,
        holidayCanUseSingleTotalTime: Triple<Boolean, Long, Long>?
    ) {
        child ?: return
        val dayRules = ArrayList<UseTimeModelEntity.DayRule>()
        for (week in 1..7) {
            val holiday = week in holidayWeeks
            val times = if (holiday) holidayCanUseTimes else workdayCanUseTimes
            val total = if (holiday) holidayCanUseTotalTime else workdayCanUseTotalTime
            val single = if (holiday) holidayCanUseSingleTotalTime else workdayCanUseSingleTotalTime
            dayRules.add(UseTimeModelEntity.DayRule().apply {
                this.week = week
                this.holiday = if (holiday) 1 else 0
                rule = UseTimeModelEntity.Rule().apply {
                    canUseTimes = times?.takeIf { it.first }?.second
                    canUseTotalTime = total?.takeIf { it.first }?.second ?: 0L
                    canUseSingleTotalTime = single?.takeIf { it.first }?.second ?: 0L
                    canUseSingleResetTime = single?.takeIf { it.first }?.third ?: 0L
                }
            })
        }
        val custom = UseTimeModelEntity(child.cid + 10, dayRules)
        model.addUseTimeDayRules(custom)
        child.mid = custom.mid
        childrenArchivesModel.updateChildrenArchives(child)
    }
}
