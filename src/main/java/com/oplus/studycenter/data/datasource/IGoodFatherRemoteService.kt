/*
 * Declares three Retrofit suspend calls on the study paths, each keyed by a uid query parameter.
 * The two GET calls list cells: AI tools for a grade and language, and cells for a grade and
 * subject. The POST signs the uid in and reads its answer as Any.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.data.entity.GoodFatherResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The study service's calls: its cells for a grade and subject, the AI tools, its sign-in. */
interface IGoodFatherRemoteService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so any of gradeCal, gradeTerm and
     * lang may be omitted. fromMain is always sent as a String.
     */
    @GET("study/aiTools")
    suspend fun aiTools(
        @Query("uid") uid: String,
        @Query("gradeCal") gradeCal: Int?,
        @Query("gradeTerm") gradeTerm: String?,
        @Query("lang") lang: String?,
        @Query("fromMain") isFromMain: String
    ): HttpResponse<List<CellListItem>>

    @GET("study/cells")
    suspend fun cellListV2(
        @Query("uid") uid: String,
        @Query("gradeId") gradeId: Int?,
        @Query("gradeTerm") gradeTerm: String?,
        @Query("subjectId") subjectId: String?
    ): HttpResponse<GoodFatherResult>

    /**
     * The uid goes in the query of this POST; no body is sent.
     */
    @POST("study/login")
    suspend fun oppoPadLogin(@Query("uid") uid: String): HttpResponse<Any>
}
