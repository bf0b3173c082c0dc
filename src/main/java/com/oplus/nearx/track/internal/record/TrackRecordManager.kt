/*
 * Records analytics events for one appId. track() builds a TrackBean on one of two single-thread
 * executors, picked by whether the event is real-time. The bean is then filtered by the blacklist
 * and event rules, encrypted with AES-CTR and mapped to a table entity by upload type and network
 * type. The entity is inserted into the database, and the outcome goes back through a callback
 * with a result code. Successful inserts of cached, non-tech events also feed the balance manager
 * and the record counter. Two maintenance methods run off the main thread after an event-rule
 * request succeeds or fails: they page through real-time rows 100 at a time to update or delete
 * them, then ask the real-time upload worker to flush.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.dcc.track.TrackToDccHelper
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.CommonUtil
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.logger
import com.oplus.nearx.track.internal.utils.toStringFormat
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * appId names both executor threads and is passed to every rule, config, counter and TrackApi
 * lookup, so an instance only handles events of that one appId.
 */
internal class TrackRecordManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig
) {

    companion object {
        private const val TAG = "TrackRecord"
    }

    /**
     * Created lazily in eventEncrypt the first time an event's bitmap config asks for DCC
     * forwarding; stays null if no event ever does.
     */
    private var trackToDccHelper: TrackToDccHelper? = null

    /**
     * One thread keeps non-real-time events processed in submission order, and a separate
     * real-time executor means real-time tasks are never queued behind them.
     */
    private val executorTrack: ExecutorService =
        Executors.newSingleThreadExecutor {
            Thread(it, "track_timing_task_$appId")
        }

    private val executorTrackRealTime: ExecutorService =
        Executors.newSingleThreadExecutor {
            Thread(it, "track_realTime_task_$appId")
        }

    /**
     * 事件上报
     *
     * @param eventGroup     事件分组
     * @param eventId        事件Id
     * @param properties     自定义属性
     * @param callBack       回调：事件、记录数、是否入库成功、是否实时事件、结果码
     */
    fun track(
        eventGroup: String,
        eventId: String,
        properties: JSONObject,
        callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {

        val task = Runnable {
            // In-process tracking reads the flag from TrackApi; otherwise it reads
            // SharedPreferences with a default of true, so a missing stored value yields 1.
            val isFirstTrack = if (GlobalConfigHelper.enableTrackInCurrentProcess) {
                if (TrackApi.getInstance(appId).isFirstRequestEventRule) 1 else 0
            } else {
                if (SharePreferenceHelper.getTrackSp(appId)
                        .getBoolean("is_first_request_event_rule", true)) 1 else 0
            }

            // If serializing the properties throws, the event is still recorded, with "{}" as its
            // properties.
            val propertiesStr = try {
                properties.toStringFormat()
            } catch (e: Exception) {
                logger.e("TrackExt", e.toString())
                "{}"
            }

            // These are read right after getTimeSync returns, so they hold the NTP time and type
            // only if the callback has run by then; otherwise the bean gets 0 and 1.
            var eventTime = 0L
            var eventTimeType = 1
            NtpHelper.getTimeSync { time, type ->
                eventTime = time
                eventTimeType = type
            }

            val trackBean =
                TrackBean(eventGroup, eventId, eventTime, propertiesStr, eventTimeType,isFirstTrack = isFirstTrack)

            // Runs the private overload on the executor thread, so filtering, encryption, the
            // insert and the callback all happen there rather than on the caller's thread.
            track(trackBean,callBack)
        }

        // The real-time check runs on the caller's thread before queuing and uses only the group
        // and id.
        if (EventRuleService.checkIsRealtimeEvent(appId, eventGroup, eventId)) {
            executorTrackRealTime.execute(task)
        } else {
            executorTrack.execute(task)
        }
    }


    /***
     * 过滤事件后加密入库，并回调结果
     * **/
    private fun track(trackBean: TrackBean, callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit) {
        logger.logCore("TrackEvent", "appId=[$appId], data=[$trackBean]]")
        // Result codes seen by the caller are -100 for a filtered event, -101 for a failed
        // encryption, -200 for a failed insert and 200 for success. A filtered event reports the
        // original bean with count 0, success false and real-time false.
        val tempBean = eventFilter(trackBean)
        if (tempBean == null) {
            callBack.invoke(trackBean, 0, false, false, -100)
            return
        }
        // eventSaveToDb reports (count, isRealTime, success, code), but the outer callback takes
        // (bean, count, success, isRealTime, code), so this lambda swaps the two booleans into
        // place.
        eventSaveToDb(tempBean) { count, isRealTimeEvent, success, errorCode ->
            callBack.invoke(tempBean, count, success, isRealTimeEvent, errorCode)
        }
    }

    /**
     * 根据黑名单和事件规则过滤事件，被过滤的事件返回null
     */
    private fun eventFilter(trackBean: TrackBean): TrackBean? {
        // A non-null blacklist result only means the event passed. The original bean, not that
        // result, then goes to the event-rule filter, which may still return null.
        if (BlackEventRuleService.blackListEventFilter(trackBean, appId) != null) {
            return EventRuleService.eventRuleFilter(trackBean, appId)
        }
        logger.logCore(
            TAG, "appId=[$appId], " +
                "result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]"
        )
        return null
    }


    /**
     * 加密事件数据，并根据上传方式和网络类型生成对应的数据库事件
     */
    private fun eventEncrypt(trackBean: TrackBean): ITrackEvent? {
        // Only NET_TYPE_ALL_NET counts as all-net; every other net type is routed to a Wifi table
        // below.
        val isAllNet = trackBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type

        val eventDataJson = TrackParseUtil.buildTrackEventJson(trackBean, appId)
        // The per-group/id bitmap config decides whether the plaintext JSON is forwarded to DCC
        // before encryption, and whether it is flagged for AI.
        val bitMapConfig = TrackApi.getInstance(appId)
            .remoteConfigManager
            .getBitMapConfig(trackBean.event_group,trackBean.event_id)
        logger.d(TAG, "appId=[$appId] event_group: ${trackBean.event_group}, event_id: ${trackBean.event_id} bitMapConfig= $bitMapConfig")
        if (bitMapConfig.isSendToDcc) {
            // eventEncrypt runs on both executor threads, so without this lock two events could
            // each create their own helper.
            synchronized(this) {
                if (trackToDccHelper == null) {
                    trackToDccHelper = TrackToDccHelper(GlobalConfigHelper.context)
                }
            }
            trackToDccHelper?.track(eventDataJson, bitMapConfig.isSendToAI)
        }

        logger.d(
            TAG,
            "appId=[$appId] uploadType[$uploadType], track event unencrypted data=[${TrackEventUtils.getTrackSafeData(eventDataJson)}]"
        )
        //存数据库的时候统一使用CTR加密
        val encryptData =
            AESUtils.encryptAESCTRNoPadding(
                eventDataJson.toString(),
                ContextManager.getTrackApi(appId).appSecret
            )
        // A null result aborts here with no entity, and eventSaveToDb then reports code -101.
        encryptData ?: run {
            logger.logCore(
                TAG, "appId=[$appId], " +
                    "result=[success:false, msg:\"event encrypt failed\"], data=[$eventDataJson.toString()]"
            )
            return null
        }

        // REALTIME always maps to TrackEventRealTime whatever the net type. HASH picks HashAllNet
        // or HashWifi, and every other upload type picks AllNet or Wifi. For example, a HASH event
        // whose net type is not all-net becomes TrackEventHashWifi. Every entity carries
        // eventTableID 1 and the bean's cache status.
        return when {
            uploadType == UploadType.REALTIME.value() ->
                TrackEventRealTime(
                    _id = 0L,
                    encryptContent = encryptData,
                    eventTime = trackBean.event_time,
                    eventTableID = 1,
                    dataType = dataType,
                    eventCacheStatus = trackBean.event_cache_status
                )
            uploadType == UploadType.HASH.value() ->  {
                if (isAllNet) {
                    TrackEventHashAllNet(
                        _id = 0L,
                        encryptContent = encryptData,
                        eventTime = trackBean.event_time,
                        eventTableID = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                } else {
                    TrackEventHashWifi(
                        _id = 0L,
                        encryptContent = encryptData,
                        eventTime = trackBean.event_time,
                        eventTableID = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                }
            }
            else -> {
                if (isAllNet) {
                    TrackEventAllNet(
                        _id = 0L,
                        encryptContent = encryptData,
                        eventTime = trackBean.event_time,
                        eventTableID = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                } else {
                    TrackEventWifi(
                        _id = 0L,
                        encryptContent = encryptData,
                        eventTime = trackBean.event_time,
                        eventTableID = 1,
                        dataType = dataType,
                        eventCacheStatus = trackBean.event_cache_status
                    )
                }
            }
        }

    }

    /**
     * 更新余量表
     */
    private fun updateBalanceCreateNum(dataList: List<ITrackEvent>, uploadType: Int) {
        // With the balance switch off nothing is committed. Otherwise one BalanceEvent lists the
        // eventTime of each given event, tagged with the given upload type.
        remoteConfigManager.balanceSwitch.let {
            if (!it) return
            val balanceEvent =
                BalanceEvent.obtainEvent().apply {
                    this.uploadType = uploadType
                    this.createList = dataList.map { trackEvent -> trackEvent.eventTime }
                }
            TrackApi.getInstance(appId).trackBalanceManager.commit(balanceEvent)
        }
    }

    /**
     * 事件保存入库
     */
    private fun eventSaveToDb(
        trackBean: TrackBean,
        callBack: ((Int, Boolean, Boolean, Int) -> Unit)
    ) {
        val isRealTimeEvent = trackBean.is_realtime
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type

        val trackEvent = eventEncrypt(trackBean)
        if (trackEvent != null) {
            // The one-element list's insert result serves twice: -1 marks failure, and any other
            // value is the increment handed to addAndGetRecordCount.
            val insertIndex = trackEventDao.insertEvent(mutableListOf(trackEvent))
            // 插入结果为-1表示失败
            val success = insertIndex != -1
            if (!success) {
                logger.logCore(
                    TAG, "appId=[$appId], " +
                        "result=[success:false, msg:\"event save database failed\"], data=[$trackBean]"
                )

                callBack.invoke(
                    insertIndex,
                    isRealTimeEvent,
                    success,
                    -200
                )
                return
            } else {
                val isTech = dataType == DataType.TECH.value()
                // 如果插入事件成功，更新余量
                if (success && trackEvent.eventCacheStatus == 1 && !isTech) updateBalanceCreateNum(mutableListOf(trackEvent), uploadType)
                // On success the callback's count is the running record count after adding
                // insertIndex, not the insert result itself.
                val recordCount = TrackApi.getInstance(appId).recordCountManager.recordCountHelper
                    .addAndGetRecordCount(appId, dataType, uploadType, insertIndex)
                callBack.invoke(
                    recordCount,
                    isRealTimeEvent,
                    success,
                    200
                )
                return
            }
        }
        // Reached only when eventEncrypt returned null, so the count is 0 and success is false.
        callBack.invoke(0, isRealTimeEvent, false, -101)
    }

    /**
     * 事件规则请求成功后，按规则更新实时事件的缓存状态，并删除被规则过滤的事件
     */
    fun updateEventCacheStatusWhenEventRuleSuccess() {
        // On the main thread this returns silently without touching any row, so callers must
        // invoke it from a background thread.
        if (CommonUtil.isMainThread) {
            logger.d(TAG, "appId=$appId," +
                " updateEventCacheStatusWhenEventRuleSuccess should not run on main thread!")
            return
        }
        val startTime = System.currentTimeMillis()
        var lastId = 0L
        // Pages continue while a page comes back full. For example, 250 matching rows give pages
        // of 100, 100 and 50, and the loop stops after the third. After the loop, even when no
        // rows were found, the real-time worker is told to flush its cache.
        do {
            // Each pass fetches at most 100 TrackEventRealTime rows starting from lastId.
            val list = trackEventDao.queryEvent(lastId, 100, 0, TrackEventRealTime::class.java)
            if (list == null || list.isEmpty()) {
                logger.d(TAG,
                    "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess queryEvent return empty data")
                break
            }
            val uploadType = TrackEventUtils.getUploadTypeByClazz(TrackEventRealTime::class.java)
            val startTime1 = System.currentTimeMillis()
            val eventStatuesMap = mutableMapOf<Int, MutableList<ITrackEvent>>()
            list.forEach {
                // Rows are grouped by the status the current rules give them. Status 1 rows are
                // set to 1 with data type BIZ and counted toward balance, -1 rows are deleted, and
                // any other status leaves the rows untouched.
                val eventCacheStatus = EventRuleService.checkEventCacheStatus(appId, TrackParseUtil.buildSimpleTrackBean(appId, it))
                eventStatuesMap.getOrPut(eventCacheStatus) { ArrayList() }.add(it)
            }
            eventStatuesMap.forEach { entry ->
                when {
                    entry.key == 1 -> {
                        val updateList = ArrayList<Long>()
                        entry.value.forEach {
                            updateList.add(it._id)
                        }

                        val updateEventSize = trackEventDao.updateEventCacheStatus(
                            updateList,
                            1,
                            DataType.BIZ.value(),
                            TrackEventRealTime::class.java
                        )
                        logger.d(TAG,
                            "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleSuccess " +
                                    "event size=[${entry.value.size}]," +
                                    " really updateSize=[$updateEventSize]")
                        updateBalanceCreateNum(entry.value, uploadType)
                    }
                    entry.key == -1 -> {
                        val removeEventSize = trackEventDao.removeEvent(entry.value)
                        logger.d(TAG, "appId=$appId, trackEventDao removeEvent " +
                                "event size=[${entry.value.size}]," +
                                " really removeSize=[$removeEventSize]")
                    }
                }
            }
            logger.d(TAG, "updateEventCacheStatusWhenEventRuleSuccess " +
                    "consume times=[${System.currentTimeMillis() - startTime1}]")
            // The next page starts just after the last id seen, which relies on queryEvent
            // returning rows in ascending _id order; otherwise rows would be skipped or revisited.
            lastId = list.last()._id + 1L
        } while (list?.size ?: 0 >= 100)

        (TrackApi.getInstance(appId).trackUploadManager as TrackUploadManager).realTimeWorker.sendCacheFlushMessage()
        logger.d(TAG, "appId=$appId, updateEventCacheStatus consume times=[${System.currentTimeMillis() - startTime}]")
    }

    /**
     * 事件规则请求失败后，将实时事件的缓存状态统一更新
     */
    fun updateEventCacheStatusWhenEventRuleError() {
        // Like the success variant, this does nothing on the main thread.
        if (CommonUtil.isMainThread) {
            logger.d(TAG, "appId=$appId," +
                " updateEventCacheStatusWhenEventRuleError should not run on main thread!")
            return
        }
        val startTime = System.currentTimeMillis()
        var lastId = 0L
        do {
            // Same paging as the success variant: up to 100 real-time rows from lastId, continuing
            // only while pages come back full, and a flush request after the loop.
            val list = trackEventDao.queryEvent(lastId, 100, 0, TrackEventRealTime::class.java)
            if (list == null || list.isEmpty()) {
                logger.d(TAG,
                    "appId=$appId, updateEventCacheStatusWhenEventRuleError queryEvent return empty data")
                break
            }
            val uploadType = TrackEventUtils.getUploadTypeByClazz(TrackEventRealTime::class.java)
            val startTime1 = System.currentTimeMillis()
            val updateList = ArrayList<Long>()
            list.forEach {
               updateList.add(it._id)
            }

            // No rule check is made here: every row the query returned is set to status 1 with
            // data type BIZ, whatever its event.
            val updateEventSize = trackEventDao.updateEventCacheStatus(
                updateList,
                1,
                DataType.BIZ.value(),
                TrackEventRealTime::class.java
            )
            logger.d(TAG,
                "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleError " +
                        "event size=[${list.size}]," +
                        " really updateSize=[$updateEventSize]")
            // Every returned row's eventTime is committed to balance under the real-time upload
            // type, not only the rows whose status actually changed.
            updateBalanceCreateNum(list, uploadType)
            // As in the success variant, paging depends on ascending _id order from queryEvent.
            lastId = list.last()._id + 1L
        } while (list?.size ?: 0 >= 100)

        (TrackApi.getInstance(appId).trackUploadManager as TrackUploadManager).realTimeWorker.sendCacheFlushMessage()
        logger.d(TAG, "appId=$appId, updateEventCacheStatusWhenEventRuleError consume times" +
                "=[${System.currentTimeMillis() - startTime}]")
    }
}
