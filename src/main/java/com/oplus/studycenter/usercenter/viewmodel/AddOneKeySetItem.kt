/*
 * Appends a one-key-set item to the model's modes list, built from the first entity of a
 * successful result.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.usercenter.viewmodel.item.OneKeySetItemViewModel

class AddOneKeySetItem(
    private val model: UseTimeManagerViewModel,
    private val useTimeDayRuleByMid: Result<List<UseTimeModelEntity>>
) {
    suspend operator fun invoke() {
        // Expects a Success result holding at least one entity.
        model.modes.add(OneKeySetItemViewModel(model, (useTimeDayRuleByMid as Result.Success).data[0]))
    }
}
