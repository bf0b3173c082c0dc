/*
 * Loads use-time rules into the view model. Each of mids 1 to 3 is fetched, and any lookup that
 * returns exactly one model is applied through launchWithUI. If a current child archive exists, it
 * is applied, and oneKeySet is set to true only when the archive's mid is not 1, 2 or 3. Custom
 * day rules are then loaded from mid cid + 10, or from mid 2 when that lookup does not return
 * exactly one model.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.launchWithUI

class LoadDataBlock(private val viewModel: UseTimeManagerViewModel) {
    suspend fun run() {
        for (i in 1L..3L) {
            val models = viewModel.useTimeModelRepository.getUseTimeDayRuleByMid(i)
            if (models is Result.Success && models.data.size == 1) {
                launchWithUI(viewModel) {
                    viewModel.applyDayRules(models)
                }
            }
        }
        val model = viewModel.currentChildrenArchives ?: return
        launchWithUI(viewModel) {
            viewModel.applyChildrenArchives(model)
        }
        if (model.mid != 1L && model.mid != 2L && model.mid != 3L) {
            launchWithUI(viewModel) {
                viewModel.oneKeySet.value = true
            }
        } else {
            launchWithUI(viewModel) {
                viewModel.oneKeySet.value = false
            }
        }
        // The current child's own rules are looked up at cid + 10
        val models =
            viewModel.useTimeModelRepository.getUseTimeDayRuleByMid(model.cid + 10L)
        if (models is Result.Success && models.data.size == 1) {
            val useTimeModel = models.data[0]
            useTimeModel.dayRules?.let { viewModel.loadCustom(it) }
            // Returning here skips the mid 2 fallback, even when the found model's dayRules is
            // null.
            return
        }
        // Otherwise fall back to the rules of mid 2
        val models2 = viewModel.useTimeModelRepository.getUseTimeDayRuleByMid(2L)
        if (models2 is Result.Success && models2.data.size == 1) {
            val useTimeModel = models2.data[0]
            useTimeModel.dayRules?.let { viewModel.loadCustom(it) }
        }
    }
}
