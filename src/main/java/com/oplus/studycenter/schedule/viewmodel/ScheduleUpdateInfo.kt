/*
 * Copies the child profile's head image and name into the view model's LiveData; setting value
 * directly requires running on the main thread.
 */
package com.oplus.studycenter.schedule.viewmodel

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

internal class ScheduleUpdateInfo(
    private val viewModel: ScheduleViewModel,
    private val childrenArchives: ChildrenArchivesEntity
) {

    suspend fun run() {
        val headImage = childrenArchives.headImg
        viewModel.headImageLiveData.value = headImage
        viewModel.nickNameLiveData.value = childrenArchives.name
    }

}
