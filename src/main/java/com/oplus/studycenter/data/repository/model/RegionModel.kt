/*
 * Fetches the region tree from the remote service as a suspend call, passing the HTTP response
 * through handleHttpResponse inside callRequest to yield a Result holding a list of RegionNode.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IRegionRemoteService
import com.oplus.studycenter.data.entity.RegionNode

class RegionModel(private val regionRemoteService: IRegionRemoteService) : BaseModel() {
    suspend fun getRegionTree(): Result<List<RegionNode>> {
        return callRequest {
            handleHttpResponse(
                regionRemoteService.getRegionTree()
            )
        }
    }
}
