/*
 * Fetches the region tree as a list of RegionNode roots in one GET.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.RegionNode
import retrofit2.http.GET

interface IRegionRemoteService {
    @GET("region/tree")
    suspend fun getRegionTree(): HttpResponse<List<RegionNode>>
}
