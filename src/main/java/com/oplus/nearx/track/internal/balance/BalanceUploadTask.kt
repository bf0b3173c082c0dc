/*
 * Uploads an app's stored balance counts to the server when an upload is due. run reads the
 * primary and backup hosts into fields, then upload checks two global flags, reads three kinds of
 * balance rows from the DAO and merges them into one JSON body. dealUpload wraps that body with a
 * head, posts it to the primary host and falls back to the backup host on failure. Only when the
 * server confirms success are the rows deleted and the last upload time updated, so data from a
 * failed attempt stays for a later run.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONObject
import kotlin.text.isBlank

internal class BalanceUploadTask(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: IRemoteConfig,
    private val balanceUploadRequest: BalanceUploadRequest
) : Runnable {

    /**
     * These are filled in by run before upload is called, and dealUpload reads both, so calling
     * upload without run first would leave it with blank hosts.
     */
    private var uploadHost: String = ""
    private var backUploadHost: String = ""

    companion object {
        private const val TAG = "BalanceUploadTask"
    }

    override fun run() {
        uploadHost = remoteConfigManager.bziUploadHost
        backUploadHost = RemoteGlobalConfigManager.bizBackupDomain
        // One usable host is enough, and the upload is skipped only when both are blank, which
        // leaves the stored data in place.
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            logger.e(
                "TrackBalance",
                "appId[$appId] uploadHost and backUploadHost is blank"
            )
            return
        }
        upload()
    }

    /**
     * 上传数据
     */
    private fun upload() {
        // Nothing is read or sent unless both global flags allow it, and the stored rows stay
        // untouched either way.
        if (!GlobalConfigHelper.isCtaOpen) {
            logger.d("TrackBalance", "appId[$appId] isCtaOpen(): false")
            return
        }

        if (!GlobalConfigHelper.enableTrackInCurrentProcess) {
            logger.d(
                "TrackBalance",
                "upload: appId[$appId] current process isn't upload process"
            )
            return
        }

        // 从数据库取出所有eventId 的数据
        val completenessData = balanceEventDao.queryBalanceCompleteness()
        val realTimeCompletenessData = balanceEventDao.queryBalanceRealtimeCompleteness()
        val hashBalanceData = balanceEventDao.queryBalanceHashCompleteness()
        // The task goes on if any one of the three lists has rows, and listToJson still receives
        // all three, including empty or null ones.
        if (completenessData.isNullOrEmpty() &&
            realTimeCompletenessData.isNullOrEmpty() &&
            hashBalanceData.isNullOrEmpty()
        ) {
            logger.e("TrackBalance", "appId[$appId] balance data is null, don't upload")
            return
        }
        // list转json
        val balanceData =
            BalanceUtils.listToJson(completenessData, realTimeCompletenessData, hashBalanceData)

        // Deletion and the timestamp update below depend only on this result, so rows are removed
        // only after the server confirms them.
        val uploadSuc = dealUpload(appId, balanceData)
        if (uploadSuc) {
            balanceEventDao.removeBalance(completenessData)
            balanceEventDao.removeBalance(realTimeCompletenessData)
            balanceEventDao.removeBalance(hashBalanceData)
            logger.d(
                "TrackBalance",
                "appId[$appId] balance upload&&clear success\t $balanceData"
            )
            // The time comes from NtpHelper and is stored through the manager, which restarts the
            // flush interval; a failed upload leaves it unchanged, so the next check tries again.
            NtpHelper.getTimeSync { now, _ ->
                TrackApi.getInstance(appId).trackBalanceManager.setLastUploadTime(now)
            }
        }
    }

    private fun dealUpload(appId: Long, balanceData: JSONObject): Boolean {
        var result = false
        //构建完整性数据
        val fullData = JSONObject()
        val headObj = TrackParseUtil.packBalanceHead(
            appId, remoteConfigManager.balanceHeadSwitch
        )
        fullData.put("head", headObj)
        fullData.put("body", balanceData)

        var response: TrackResponse
        var uploadHostFinal: String
        if (uploadHost.isBlank()) {
            logger.d(
                "TrackBalance",
                "appId=[$appId] globalDomain is not configured, use backUploadHost=$backUploadHost"
            )
            uploadHostFinal = backUploadHost
            response = balanceUploadRequest.sendRequest(uploadHostFinal, fullData.toString())
        } else {
            uploadHostFinal = uploadHost
            response = balanceUploadRequest.sendRequest(uploadHostFinal, fullData.toString())
            // The backup is tried only if the primary reply is not a success and a backup host
            // exists; otherwise the failed primary response is kept and judged below.
            if (!response.isSuccess) {
                // 主域名请求失败时改用回源域名
                logger.d(
                    "TrackBalance",
                    "appId[$appId] balance uploadHost=$uploadHost request error ${response.message}, use backUploadHost=$backUploadHost"
                )
                if (!backUploadHost.isBlank()) {
                    uploadHostFinal = backUploadHost
                    response =
                        balanceUploadRequest.sendRequest(uploadHostFinal, fullData.toString())
                }
            }
        }



        logger.d(
            "TrackBalance",
            "appId[$appId] balance upload success\t $balanceData"
        )
        logger.d(
            "TrackBalance",
            "appId[$appId] balance upload data:\n ${TrackEventUtils.getTrackSafeData(fullData)}"
        )

        val responseContent =
            "code=[${response.code}], msg=[${response.message}], " +
                    "body=[${String(response.body)}], uploadHost = [$uploadHostFinal]"
        try {
            // Success needs both a successful transport response and a JSON body whose code field
            // is 200, so a successful response whose body has code 500 gives false. A body that
            // cannot be parsed throws, is logged, and leaves result false.
            result = response.isSuccess
                    && JsonContainer.create(String(response.body))
                .getInt("code") == 200
        } catch (e: Exception) {
            logger.e("TrackBalance", getStackMsg(e))
        }
        logger.d(
            "TrackBalance",
            "appId[$appId] balance data upload success:$result    responseContent:$responseContent")
        return result
    }
}
