/*
 * Posts a ReportCtaBody to report/cta and reads the answer as Any.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.ReportCtaBody
import retrofit2.http.Body
import retrofit2.http.POST

interface IReportRemoteService {
    @POST("report/cta")
    suspend fun reportCta(@Body body: ReportCtaBody): HttpResponse<Any>
}
