/*
 * Talks to the upgrade service in two suspend calls: one fetches an upgrade notice for an update
 * type and version code, the other pushes a body that also carries a cancel time and action type.
 * Both add the device DUID read from StdIDCache and pass the HTTP response through
 * handleHttpResponse inside callRequest.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.datasource.IUpgradeService
import com.oplus.studycenter.data.entity.PushUpgradeBody
import com.oplus.studycenter.data.entity.UpgradeInfoEntity

class UpgradeModel(private val iUpgradeService: IUpgradeService) : BaseModel() {

    /**
     * The DUID is looked up on each call with BaseApp.instance.context, so it reflects the cache
     * at call time.
     */
    suspend fun fetchUpgradeNotice(updateType:String,versionCode:String): Result<UpgradeInfoEntity> {
        return callRequest {
            handleHttpResponse(
                iUpgradeService.fetchUpgradeNotice(StdIDCache.getDUID(BaseApp.instance.context),
                    updateType, versionCode)
            )
        }
    }

    suspend fun pushUpgradeNotice(updateType:String,
                                  versionCode:String,
                                  cancelTime:String,
                                  actionType:String): Result<UpgradeInfoEntity> {
        return callRequest {
            handleHttpResponse(
                iUpgradeService.pushUpgradeNotice(PushUpgradeBody(StdIDCache.getDUID(BaseApp.instance.context),
                    updateType,versionCode,cancelTime,actionType)
                )
            )
        }
    }
}
