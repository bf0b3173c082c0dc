/*
 * Inserts and reads time-use mode rows through UseTimeModelDao, turning null results into empty
 * lists.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.UseTimeModelDao
import com.oplus.studycenter.data.datasource.IUseTimeModelLocalService
import com.oplus.studycenter.data.entity.UseTimeModelEntity

class UseTimeModelLocalService(private val dao: UseTimeModelDao) : IUseTimeModelLocalService {
    override fun addDefaultUseTimeDayRules(entity: UseTimeModelEntity) = dao.insert(entity)

    override fun getAllUseTimeDayRules() = dao.findAll().orEmpty()

    /**
     * Returns every row with this mid, or an empty list when there is none.
     */
    override fun getUseTimeDayRuleByMid(mid: Long) = dao.findByParams("mid = ?", mid).orEmpty()
}
