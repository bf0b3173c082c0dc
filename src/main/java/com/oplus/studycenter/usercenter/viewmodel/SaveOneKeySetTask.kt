/*
 * Copies the first item of selectModeId onto the current child archive as its mid and saves the
 * archive; if either is null, nothing happens.
 */
package com.oplus.studycenter.usercenter.viewmodel

internal class SaveOneKeySetTask(
    private val viewModel: UseTimeManagerViewModel
) {

    suspend fun save() {
        viewModel.currentChildrenArchives?.let {
            viewModel.selectModeId.value?.let { p ->
                it.mid = p.first
                viewModel.childrenArchivesRepository.updateChildrenArchives(it)
            }
        }
    }

}
