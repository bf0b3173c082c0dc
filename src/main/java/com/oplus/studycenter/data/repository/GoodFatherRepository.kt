/*
 * Three server calls, each sent through the remote service and unwrapped by handleHttpResponse
 * inside callRequest(false). Nothing is kept in this class, so every call is a new request.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IGoodFatherRemoteService
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.data.entity.GoodFatherResult

/** The study service's content: its cells, the AI tools, and its sign-in. */
class GoodFatherRepository(private val remote: IGoodFatherRemoteService) : BaseModel() {
    /**
     * Grade, term and language may be null and are passed on unchanged. isFromMain is sent as a
     * string, not a boolean.
     */
    suspend fun aiTools(uid: String, gradeCal: Int?, gradeTerm: String?, lang: String?, isFromMain: String): Result<List<CellListItem>> =
        callRequest(false) { handleHttpResponse(remote.aiTools(uid, gradeCal, gradeTerm, lang, isFromMain)) }

    suspend fun cellListV2(uid: String, gradeId: Int?, gradeTerm: String?, subjectId: String?): Result<GoodFatherResult> =
        callRequest(false) { handleHttpResponse(remote.cellListV2(uid, gradeId, gradeTerm, subjectId)) }

    suspend fun oppoPadLogin(uid: String): Result<Any> = callRequest(false) { handleHttpResponse(remote.oppoPadLogin(uid)) }
}
