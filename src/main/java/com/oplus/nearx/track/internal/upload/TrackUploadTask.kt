/*
 * Uploads the stored track events of one appId in batches of up to 100 and deletes each batch once
 * the server accepts it. run picks the main host by dataType, stops if uploading is disabled or
 * neither the main nor the backup host is set, and then starts the upload loop. Each round queries
 * rows from dataIndex onward, then sendUploadRequest decrypts them, rewrites their head and body
 * JSON, and posts them to the main host, falling back to the backup host. After a success,
 * dataIndex moves past the batch, the rows are removed and the balance and record-count
 * bookkeeping is updated. The loop ends on an empty query, a short batch or three failures in a
 * row.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger

import org.json.JSONArray
import org.json.JSONObject

class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int = UploadType.TIMING.value(),
    private val dataType: Int = DataType.BIZ.value(),
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao = TrackApi.getInstance(appId).getTrackDbManager()
        .getTrackDataDao(),
    private val remoteConfigManager: IRemoteConfig
) {

    /**
     * Taken from the same TrackApi instance as the DAO default, so balance events go to this
     * appId's manager.
     */
    private val balanceManager : TrackBalanceManager = TrackApi.getInstance(appId).getTrackBalanceManager()

    /**
     * Computed once from the net type and upload type; it selects which event entity queryEvent
     * reads and names it in logs.
     */
    private val classType: Class<out ITrackEvent> =
        TrackEventUtils.getEventClazz(eventNetType.value(), uploadType)

    private val trackUploadRequest: TrackUploadRequest by lazy {
        TrackUploadRequest(appId)
    }
    /**
     * Counts consecutive failed sends only; both a new upload call and every successful batch
     * reset it, so fail, fail, success, fail keeps looping.
     */
    private var uploadTryCount = 0

    /**
     * Filled by run before upload; sendUploadRequest copies it into a local, so switching to the
     * backup host lasts for one request only.
     */
    private var uploadHost: String = ""

    /**
     * Lower bound of _id for the next query; it only grows. After a batch whose last _id is 250,
     * the next query starts at 251. A failed send leaves it unchanged, so the same rows are
     * queried again.
     */
    private var dataIndex = 0L

    /**
     * Reads the host before the enable check because sendUploadRequest relies on this field.
     */
    fun run() {
        uploadHost = if (dataType == DataType.BIZ.value()) {
            remoteConfigManager.getBziUploadHost()
        } else {
            remoteConfigManager.getTechUploadHost()
        }

        if (!remoteConfigManager.enableUploadTrack()) {
            logger.d("UploadTask", "appId[$appId] dataType[$dataType] enableUploadTrack is false")
            return
        }
        // A blank main host with a non-blank backup still proceeds; sendUploadRequest then goes
        // straight to the backup. When both are blank, checkUpdate is requested so a later run may
        // find hosts.
        if (uploadHost.isBlank() && getBackupHost().isBlank()) {
            logger.e("TrackUpload", "appId[$appId] dataType[$dataType] backupHost is null or blank")
            RemoteGlobalConfigManager.checkUpdate()
            return
        }
        checkStdId()
        upload()
    }

    /**
     * Only when stdId is null, reads stdIdSync and discards the value; run calls this before
     * upload.
     */
    internal fun checkStdId() {
        if (GlobalConfigHelper.getApkBuildInfo().stdId == null) {
            GlobalConfigHelper.getApkBuildInfo().stdIdSync
        }
    }

    /**
     * Same split as the main host: the BIZ value maps to the biz backup domain, and any other
     * dataType maps to the tech one.
     */
    private fun getBackupHost(): String {
        return if (dataType == DataType.BIZ.value()) {
            RemoteGlobalConfigManager.getBizBackupDomain()
        } else {
            RemoteGlobalConfigManager.getTechBackUpDomain()
        }
    }

    /**
     * Returns at most QUERY_DATA_LIMIT rows of classType and dataType starting at dataIndex;
     * upload treats the last returned element's _id as the batch's highest.
     */
    private fun queryTrackEventList(): List<ITrackEvent>? {
        return trackEventDao.queryEvent(
            dataIndex,
            QUERY_DATA_LIMIT,
            dataType,
            1,
            classType
        )
    }

    /**
     * Success means at least one row was deleted; a zero count is reported as failure and skips
     * the balance update.
     */
    private fun removeTrackEventList(dataList: List<ITrackEvent>): Boolean {
        val removeSuccess = trackEventDao.removeEvent(dataList) > 0
        logger.d("TrackUpload", "appId[$appId] removeTrackEventList removeSuccess=$removeSuccess")
        return removeSuccess
    }

    // 上报完成后，更新预算管控的数据池
    private fun updateBalanceUploadNum(dataList: List<ITrackEvent>, uploadType: Int) {
        // 如果预算管控开关开启
        if (remoteConfigManager.getBalanceSwitch()) {
            val balanceEvent = BalanceEvent.obtainEvent()
            // 上报来源
            balanceEvent.setUploadType(uploadType)
            // 上报的数据列表的时间戳
            val eventTimeList: MutableList<Long> = ArrayList()
            // Collects each uploaded event's time in list order for the balance pool.
            for (iTrackEvent in dataList) {
                eventTimeList.add(iTrackEvent.getEventTime())
            }
            // 设置上报的数据列表的时间戳
            balanceEvent.setUploadSuccessList(eventTimeList)
            // 将事件提交给预算管控任务
            balanceManager.commit(balanceEvent)
        }
    }

    internal fun upload() {
        uploadTryCount = 0
        while (uploadTryCount < UPLOAD_TRY_COUNT_MAX) {
            val dataList = queryTrackEventList()
            // Null or empty also ends a normal run once every row has been sent.
            if (dataList.isNullOrEmpty()) {
                logger.d(TAG, "埋点数据库为空")
                break
            }
            val uploadSuccess = sendUploadRequest(dataList)
            if (!uploadSuccess) {
                uploadTryCount += 1
                logger.d(
                    "TrackUpload",
                    "appId[$appId] dataIndex[$dataIndex] uploadTryCount[$uploadTryCount] upload fail, and go on to upload"
                )
                // Re-queries from the unchanged dataIndex, so the same batch is retried until
                // three consecutive failures.
                continue
            }
            uploadTryCount = 0
            // Advance before removal so the next query skips this batch even if deletion fails.
            dataIndex = dataList.last()._id + 1

            // 移除数据成功后，且非技术域上报，才更新预算管控的数据
            if (removeTrackEventList(dataList) && dataType != DataType.TECH.value()) {
                // 上报完成之后，更新预算管控的数据池
                updateBalanceUploadNum(dataList, uploadType)
            }

            // Runs after every accepted batch, whether or not removal succeeded.
            TrackApi.getInstance(appId).getRecordCountManager().getRecordCountHelper()
                .resetRecordCountWithType(appId, dataType, uploadType)

            // A full batch means more rows may remain. With 230 rows the batches are 100, 100 and
            // 30, and the loop stops after the third.
            if (dataList.size < QUERY_DATA_LIMIT) {
                logger.d(
                    "TrackUpload",
                    "appId[$appId] upload success, but size less than $QUERY_DATA_LIMIT, upload end!"
                )
                break
            }
        }
    }

    /**
     * Events whose decryption is null or empty, or whose JSON can't be converted, are dropped, so
     * the array may be shorter than listData or even empty; it is sent regardless.
     */
    internal fun packUploadTrackData(
        postTime: Long,
        listData: List<ITrackEvent>
    ): JSONArray {
        val allTrackEventData = JSONArray()

        listData.iterator().forEach { item ->
            val decryptTrackData = decryptTrackData(item)
            if (decryptTrackData.isNullOrEmpty()) {
                return@forEach
            }
            try {
                val dataJson = convertToJSONObject(decryptTrackData, postTime)
                dataJson?.let { allTrackEventData.put(it) }
            } catch (e: Exception) {
                logger.e(TAG, e.getStackMsg())
            }
        }
        return allTrackEventData
    }

    internal fun decryptTrackData(item: ITrackEvent): String? {
        // Timing is measured only for the log line.
        val startTime = SystemClock.elapsedRealtime()
        // Uses the app secret together with each event's own encryption type.
        val decryptData = AESUtils.decryptAESCTRNoPadding(
            item.getData(),
            TrackApi.getInstance(appId).getAppSecret(),
            item.getEncryptType()
        )
        val time = SystemClock.elapsedRealtime() - startTime
        logger.d(
            "TrackUpload",
            "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] " +
                    "event data do AES Decode spends time=$time"
        )
        if (decryptData.isNullOrEmpty()) {
            logger.d(
                "TrackUpload",
                "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] decryptData is null}"
            )
        }
        return decryptData
    }

    /**
     * Moves $event_access from body to head and expands head via head_switch. When head or body is
     * missing, the parsed object is returned unchanged; a parse failure is logged and yields null.
     */
    internal fun convertToJSONObject(trackData: String, postTime: Long): JSONObject? {
        return runCatching {
            val dataJson = JSONObject(trackData)
            val headJson: JSONObject? = dataJson.optJSONObject("head")
            val bodyJson: JSONObject? = dataJson.optJSONObject("body")
            if (headJson != null && bodyJson != null) {
                // optString gives an empty string when the key is absent, so empty means nothing
                // to move.
                var eventAccess: String = bodyJson.optString("\$event_access")
                if (eventAccess.isNotEmpty()) {
                    bodyJson.remove("\$event_access")
                }
                // An existing head value wins; the body copy is removed either way.
                if (!headJson.has("\$event_access") && eventAccess.isNotEmpty()) {
                    headJson.put("\$event_access", eventAccess)
                }
                if (bodyJson.has("head_switch")) {
                    // The switch value and postTime feed buildUploadHeadJson, which fills headJson
                    // in place before the marker is stripped from body.
                    val headSwitch = bodyJson.optLong("head_switch")
                    TrackParseUtil.buildUploadHeadJson(
                        appId,
                        headJson,
                        postTime,
                        headSwitch
                    )
                    bodyJson.remove("head_switch")
                }
            }

            // Logs the getTrackSafeData form of the event rather than the raw JSON.
            logger.d(
                "TrackUpload",
                "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] dataJson=" +
                        TrackEventUtils.getTrackSafeData(dataJson)
            )
            dataJson
        }.onFailure { it.getStackMsg().let { msg -> logger.e(TAG, msg) } }
            .getOrNull()
    }

    private fun sendUploadRequest(
        listData: List<ITrackEvent>
    ): Boolean {
        var currentResponse: TrackResponse

        // Stays 0 unless the callback has run before packing; errMsg is ignored.
        var postTime = 0L
        NtpHelper.getTimeSync { serverTime, errMsg ->
            postTime = serverTime
        }
        // Packed once and reused for the backup retry, so both requests carry the same postTime.
        val uploadJsonData: JSONArray = packUploadTrackData(postTime, listData)
        // host for this request only; the configured host is kept for later attempts
        var uploadHost = this.uploadHost
        var uploadSuccess = false
        // At most two requests: the main host, then the backup host only if the main one failed
        // and a backup is set.
        if (uploadHost.isNotBlank()) {
            currentResponse = trackUploadRequest.sendRequest(uploadHost, uploadJsonData.toString())

            // 上报失败时，使用备用域名
            if (!currentResponse.isSuccess()) {
                if (dataType == DataType.BIZ.value()) {
                    logger.d(
                        "TrackUpload",
                        "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost" +
                                " request error ${currentResponse.message}, use bizBackupDomain uploadHost=${getBackupHost()}"
                    )
                } else {
                    logger.d(
                        "TrackUpload",
                        "appId=[$appId] techGlobalDomain uploadHost=$uploadHost" +
                                " request error =${currentResponse.message}, use techBackupDomain uploadHost=${getBackupHost()}"
                    )
                }
                // The backup domain is re-read here rather than cached.
                if(getBackupHost().isNotBlank()){
                    uploadHost = getBackupHost()
                    currentResponse = trackUploadRequest.sendRequest(uploadHost, uploadJsonData.toString())
                }
            }
        } else {
            if (dataType == DataType.BIZ.value()) {
                logger.d(
                    "TrackUpload",
                    "appId=[$appId] bizGlobalDomain is not configured," +
                            " use bizBackupDomain uploadHost=${getBackupHost()}"
                )
            } else {
                logger.d(
                    "TrackUpload",
                    "appId=[$appId] techGlobalDomain is not configured," +
                            " use techBackupDomain uploadHost=${getBackupHost()}"
                )
            }
            // With no main host, only the backup is tried, once.
            uploadHost = getBackupHost()
            currentResponse = trackUploadRequest.sendRequest(uploadHost, uploadJsonData.toString())
        }

        // Success needs both a successful response and a body whose JSON has code 200; a parse
        // exception leaves it false, which counts as a failed attempt.
        val responseContent = currentResponse.body.toString(Charsets.UTF_8)
        try {
            uploadSuccess = currentResponse.isSuccess() &&
                    JsonContainer.create(responseContent).getInt("code") == 200
        } catch (e: Exception) {
            logger.e(TAG, e.getStackMsg())
        }
        // Logs the host actually used, which may be the backup.
        logger.logCore(
            "TrackUpload",
            "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}]," +
                    " size=[${listData.size}]," +
                    " result=[code:${currentResponse.code}, msg:\"${currentResponse.message}\"] uploadHost=[$uploadHost]"
        )
        return uploadSuccess
    }

    companion object {
        /**
         * Batch size; a batch shorter than this ends the upload loop.
         */
        const val QUERY_DATA_LIMIT = 100
        /**
         * Consecutive failed sends allowed before upload gives up for this run.
         */
        private const val UPLOAD_TRY_COUNT_MAX = 3
        private const val TAG = "UploadTask"
    }
}
