/*
 * Repository layer that forwards child-profile, device-usage, sync and binding operations to two
 * local data services and one remote service. Every method makes exactly one service call inside
 * callRequest, inherited from BaseModel, and passes the raw response through handleLocalResponse
 * for local stores or handleHttpResponse for the remote service. Most methods hand the resulting
 * Result straight back to the caller. The exceptions are the two local writers, which return
 * nothing, and getQRCodeUrls, which unwraps its Result into a plain list. The model keeps no state
 * of its own beyond the three injected services, so its methods can be called in any order.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.bean.ModifyLockMarketResponseItem
import com.oplus.studycenter.data.datasource.IChildrenArchivesLocalService
import com.oplus.studycenter.data.datasource.IChildrenArchivesRemoteService
import com.oplus.studycenter.data.datasource.IDeviceUsageLocalService
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.DeviceUsageEntity
import com.oplus.studycenter.data.entity.FetchAppListEntity
import com.oplus.studycenter.data.entity.HttpAppUsageInfoSyncEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.HttpForceSleepSyncEntity
import com.oplus.studycenter.data.entity.HttpForceSyncEntity
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.entity.HttpSchoolPushEntity
import com.oplus.studycenter.data.entity.QRCodeEntity
import com.oplus.studycenter.data.entity.SyncAppListEntity

/**
 * The three services are injected through the constructor and never reassigned. Local profile
 * storage, local device-usage storage and remote calls stay separate, so each method chooses its
 * data source by which field it uses.
 */
class ChildrenArchivesModel(
    private val iChildrenArchivesLocalService: IChildrenArchivesLocalService,
    private val iChildrenArchivesRemoteService: IChildrenArchivesRemoteService,
    private val iDeviceUsageLocalService: IDeviceUsageLocalService
) : BaseModel() {

    /**
     * Returns Unit and discards the Result built by callRequest, so a caller cannot tell from the
     * return value whether the local insert succeeded.
     */
    suspend fun addChildrenArchives(childrenArchivesEntity: ChildrenArchivesEntity) {
        callRequest {
            handleLocalResponse(
                iChildrenArchivesLocalService.addChildrenArchives(
                    childrenArchivesEntity
                )
            )
        }
    }



    /**根据 iD查询孩子档案**/
    suspend fun getChildrenArchivesByCid(cid: Long): Result<List<ChildrenArchivesEntity>> =
        callRequest {
            // The cid goes to the local service unchanged; the Result wraps a list rather than a
            // single entity.
            handleLocalResponse(
                iChildrenArchivesLocalService.getChildrenArchivesByCid(
                    cid
                )
            )
        }

    /**更新 查询孩子档案**/
    suspend fun updateChildrenArchives(
        childrenArchivesEntity: ChildrenArchivesEntity,
    ) {
        // Like addChildrenArchives, this drops the Result of callRequest, so the outcome of the
        // local update is not reported to the caller.
        callRequest {
            handleLocalResponse(
                iChildrenArchivesLocalService.updateChildrenArchives(
                    childrenArchivesEntity
                )
            )
        }
    }

    /**查询用户选中的家庭成员**/
    suspend fun querySelectedHttpChildrenArchives(httpChildrenArchivesId: HttpChildrenArchivesId): Result<HttpChildrenArchivesEntity> =
        callRequest {
            // Querying, selecting and force-selecting all send the same HttpChildrenArchivesId and
            // differ only in which remote method they call.
            handleHttpResponse(iChildrenArchivesRemoteService.querySelectedHttpChildrenArchives(httpChildrenArchivesId))
        }

    /**设置家庭成员是否被选中**/
    suspend fun doSelectHttpChildrenArchives(httpChildrenArchivesId: HttpChildrenArchivesId): Result<HttpChildrenArchivesEntity> =
        callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.doSelectHttpChildrenArchives(httpChildrenArchivesId))
        }

    /**强制设置家庭成员是否被选中**/
    suspend fun doForceSelectHttpChildrenArchives(httpChildrenArchivesId: HttpChildrenArchivesId): Result<HttpChildrenArchivesEntity> =
        callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.doForceSelectHttpChildrenArchives(httpChildrenArchivesId))
        }

    /**查询家庭成员**/
    suspend fun queryHttpChildrenArchives(): Result<List<HttpChildrenArchivesEntity>> =
        callRequest {
            // Takes no arguments; the remote service alone decides which family members are
            // returned.
            handleHttpResponse(iChildrenArchivesRemoteService.queryHttpChildrenArchives())
        }

    /**保存家庭成员**/
    suspend fun saveChildrenArchives(httpChildrenArchivesEntity: HttpChildrenArchivesEntity): Result<HttpChildrenArchivesEntity> =
        callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.saveChildrenArchives(httpChildrenArchivesEntity))
        }

    /**查询家庭成员头像列表**/
    suspend fun queryHttpChildrenArchivesAvatars(): Result<List<String>> =
        callRequest {
            // The avatar list arrives as plain strings, passed through handleHttpResponse without
            // further mapping.
            handleHttpResponse(iChildrenArchivesRemoteService.queryHttpChildrenArchivesAvatars())
        }

    /**查询推送消息设置**/
    suspend fun querySchoolPushState(): Result<HttpSchoolPushEntity> =
        callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.querySchoolPushState())
        }

    /**保存解绑推送消息设置**/
    suspend fun unBindSchoolPush(): Result<Any> =
        callRequest {
            // Typed as Result<Any>, so callers should only check success or failure, not the
            // payload.
            handleHttpResponse(iChildrenArchivesRemoteService.unBindSchoolPush())
        }

    /**打开推送消息设置**/
    suspend fun openSchoolPush(openFLg: Int): Result<Any> =
        callRequest {
            // openFLg is forwarded as an Int exactly as given; this method does not check its
            // range.
            handleHttpResponse(iChildrenArchivesRemoteService.openSchoolPush(openFLg))
        }

    /**远程请求使用设备或应用**/
    suspend fun remoteRequestUse(httpRequestUseEntity: HttpRequestUseEntity): Result<Any> =
        callRequest {
            // Also typed Result<Any>; the request entity is passed through unchanged.
            handleHttpResponse(iChildrenArchivesRemoteService.remoteRequestUse(httpRequestUseEntity))
        }

    /**上报同步在线状态**/
    suspend fun syncOlineState(httpOlineStateSyncEntity: HttpOnlineStateSyncEntity): Result<Boolean> =
        callRequest(false) {
            // This call and the next two pass false as the first argument of callRequest, while
            // the other methods use its default value; what that flag changes is defined in
            // BaseModel.
            handleHttpResponse(iChildrenArchivesRemoteService.syncOlineState(httpOlineStateSyncEntity))
        }

    /**上报设备离线状态***/
    suspend fun syncOfflineState(): Result<Boolean> =
        callRequest(false) {
            handleHttpResponse(iChildrenArchivesRemoteService.syncOfflineState())
        }

    /**远程同步应用信息-在线***/
    suspend fun syncAppUsageInfo(httpAppUsageInfoSyncEntitys: ArrayList<HttpAppUsageInfoSyncEntity>): Result<Boolean> =
        callRequest(false) {
            // The whole ArrayList is sent in one remote call, not one call per entry.
            handleHttpResponse(iChildrenArchivesRemoteService.syncAppUsageInfo(httpAppUsageInfoSyncEntitys))
        }

    /** 立即上报同步***/
    suspend fun syncAllInfos(
        httpForceSyncEntity: HttpForceSyncEntity,
        uuid: String
    ): Result<Boolean> =
        callRequest(false) {
            // The uuid travels next to the force-sync entity as a separate remote argument.
            handleHttpResponse(
                iChildrenArchivesRemoteService.syncAllInfos(
                    httpForceSyncEntity,
                    uuid
                )
            )
        }

    /** 强制休眠**/
    suspend fun syncForceSleep(httpForceSleepSyncEntity: HttpForceSleepSyncEntity): Result<Boolean> =
        callRequest {
            // Unlike the other sync methods, this one uses callRequest's default flag rather than
            // false.
            handleHttpResponse(iChildrenArchivesRemoteService.syncForceSleep(httpForceSleepSyncEntity))
        }

    /** 获取二维码扫描链接**/
    suspend fun getQRCodeUrl(huantaiUserId: String, expire: Int): Result<QRCodeEntity> =
        callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.getQRCodeUrl(huantaiUserId, expire))
        }

    /**
     * Any Result that is not Result.Success, or a success whose data is null, becomes an empty
     * list. A failed request and a successful call with no codes therefore look the same to the
     * caller.
     */
    suspend fun getQRCodeUrls(huantaiUserId: String, expire: Int): List<QRCodeEntity> =
        (callRequest {
            handleHttpResponse(iChildrenArchivesRemoteService.getQRCodeUrls(huantaiUserId, expire))
        } as? Result.Success)?.data ?: emptyList()

    /** 解绑 **/
    suspend fun unBind(): Result<Boolean> =
        callRequest {
            // Same name as the next method: this overload sends no uid to the remote service.
            handleHttpResponse(iChildrenArchivesRemoteService.unBind())
        }

    /** 按 uid 解绑 **/
    suspend fun unBind(uid: Long): Result<Boolean> =
        callRequest {
            // This overload forwards the given uid to the remote unBind.
            handleHttpResponse(iChildrenArchivesRemoteService.unBind(uid))
        }

    //get device usage by day and cid
    suspend fun getDeviceUsageByCidAndDay(
        cid: Long, day: String
    ): Result<List<DeviceUsageEntity>> =
        callRequest {
            // The day string is forwarded unchanged; its expected format is set by the
            // device-usage local service.
            handleLocalResponse(iDeviceUsageLocalService.getDeviceUsageByCidAndDay(cid, day))
        }

    suspend fun upLoadAppList(
        entity: SyncAppListEntity
    ): Result<String> =
        callRequest {
            // The public name upLoadAppList maps to the remote uploadAppList, and the Result
            // carries a String.
            handleHttpResponse(
                iChildrenArchivesRemoteService.uploadAppList(
                    entity
                )
            )
        }

    suspend fun fetchAppList(version: String): Result<FetchAppListEntity> =
        callRequest {
            // The version string is forwarded unchanged to select which app list the remote
            // returns.
            handleHttpResponse(iChildrenArchivesRemoteService.fetchAppList(version))
        }

    suspend fun modifyLockMarketSwitch(
        version: String, flag: Boolean
    ): Result<ModifyLockMarketResponseItem> {
        // Written as a block body with return, but it behaves like the expression-bodied methods,
        // returning the Result built by callRequest.
        return callRequest {
            handleHttpResponse(
                iChildrenArchivesRemoteService.modifyLockMarketSwitch(
                    version, flag
                )
            )
        }
    }
}
