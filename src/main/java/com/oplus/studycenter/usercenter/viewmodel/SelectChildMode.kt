/*
 * Sets the model's selected mode id to the child archive's mid, paired with false.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

class SelectChildMode(
    private val model: UseTimeManagerViewModel,
    private val entity: ChildrenArchivesEntity
) {
    suspend operator fun invoke() {
        model.selectModeId.value = Pair(entity.mid, false)
    }
}
