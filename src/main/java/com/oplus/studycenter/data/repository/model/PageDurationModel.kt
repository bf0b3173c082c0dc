/*
 * Wraps the local page-duration service in suspend calls that read all records or add one, each
 * passed through handleLocalResponse inside callRequest.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IPageDurationLocalService
import com.oplus.studycenter.data.entity.PageDurationEntity

class PageDurationModel(private val iPageDurationLocalService: IPageDurationLocalService) : BaseModel() {

    suspend fun getPageDurationAllTimes(): Result<List<PageDurationEntity>> {
        return callRequest {
            handleLocalResponse(
                iPageDurationLocalService.getPageDuration()
            )
        }
    }

    /**
     * Returns Unit, so the Result built by callRequest is not passed back to the caller.
     */
    suspend fun addPageDuration(pageDurationEntity: PageDurationEntity) {
        callRequest {
            handleLocalResponse(
                iPageDurationLocalService.addPageDuration(pageDurationEntity)
            )
        }
    }
}
