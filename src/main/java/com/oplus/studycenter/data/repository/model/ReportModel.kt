/*
 * Sends a CTA report body to the remote report service in a suspend call, passing the HTTP
 * response through handleHttpResponse inside callRequest.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IReportRemoteService
import com.oplus.studycenter.data.entity.ReportCtaBody

class ReportModel(private val iReportRemoteService: IReportRemoteService): BaseModel() {
    /**
     * The payload type is Any?, so callers get no typed data back.
     */
    suspend fun reportCta(reportCtaBody: ReportCtaBody): Result<Any?> {
        return callRequest {
            handleHttpResponse(
                iReportRemoteService.reportCta(reportCtaBody)
            )
        }
    }
}
