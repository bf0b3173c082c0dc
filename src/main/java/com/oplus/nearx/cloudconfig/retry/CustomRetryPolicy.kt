/*
 * Retries a failed config update check on a single-thread scheduler, with a limited number of
 * attempts. A failure report with a new tag schedules a task that fires after the retry delay.
 * That task triggers a forced update check, decrements the remaining count and cancels itself, and
 * each later new-tag failure schedules again. Once the count reaches zero, the next failure resets
 * it and records a failure statistics event. attach must run first to supply the controller,
 * context and base statistics, otherwise the update checks and events are skipped.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.util.isConnectNet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 自定义的重试策略
 */
class CustomRetryPolicy @JvmOverloads constructor(private var retryNum: Int = 3, private var retryTime: Long = 30) :
    IRetryPolicy {


    private var mConfigCtrl: CloudConfigCtrl? = null
    private var mContext: Context? = null
    private var currTime = ""
    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"
    /**
     * Last network state seen by the scheduled task; it picks the step code and error message of
     * the failure event.
     */
    private var mNetState = false
    private var mStatisticsData: MutableMap<String, String>? = null

    override fun onCheckUpdateFailed(tag: String) {
        // A repeated tag is ignored, so several failure reports of one round start only one retry.
        if (currTime != tag) {
            currTime = tag
            retryCheckUpdate()
        }

    }

    private fun retryCheckUpdate() {
        // Example: with retryNum 3, three failures with distinct tags each schedule one retry; the
        // fourth finds 0, resets the count to 3 and records the event.
        if (calculationNum > 0) {
            if (mScheduledFuture != null) {
                // Only one pending retry task is kept, so the older one is cancelled before a new
                // one is scheduled.
                cancelFuture()
            }
            mScheduledFuture = retry()
        } else {
            calculationNum = retryNum
            recordCustomEvent()
        }
    }

    /**
     * 当前剩余的重试次数
     */
    private var calculationNum = retryNum
    private var mScheduleService: ScheduledExecutorService? = null
    private var mScheduledFuture: ScheduledFuture<*>? = null
    override fun onRetrySuccess() {
        // 当前剩余的重试次数
        calculationNum = retryNum

    }

    override fun onNetChanged() {

    }

    override fun getRetryTime(): Long {
        // Converts the configured seconds to milliseconds, e.g. 30 becomes 30000.
        return retryTime * 1000
    }

    init {
        if (retryNum <= 0) retryNum = 3
        if (retryTime <= 0) retryTime = 30
        // calculationNum was initialised above from the unchecked argument, so it is set again
        // from the corrected value.
        calculationNum = retryNum
        mScheduleService = Executors.newScheduledThreadPool(1)
    }

    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        mContext = context
        this.mConfigCtrl = cloudConfigCtrl
        mStatisticsData = map.toMutableMap()
        mStatisticsData?.put(
            "net_type",
            DeviceInfo.getNetworkType(
                context
            )
        )
        mStatisticsData?.put("client_version", "3.2.1")
    }

    private fun retry(): ScheduledFuture<*>? {
        // Both the first delay and the period are retryTime seconds; a run normally cancels its
        // own task through retryExecute.
        return mScheduleService?.scheduleAtFixedRate({
            if (mScheduleService != null && mScheduleService!!.isShutdown) {
                return@scheduleAtFixedRate
            }
            mNetState = if (mContext != null) mContext!!.isConnectNet() else false
            val thread = Thread.currentThread()
            when {
                thread.isInterrupted -> mConfigCtrl?.logger?.d("CustomPolicyTAG","custom retry policy exception")
                !mNetState -> retryExecute()
                // With network and no attempts left, the count is restored instead of retrying.
                mNetState && calculationNum > 0 -> retryExecute()
                // 重置总共重试的次数
                else -> calculationNum = retryNum
            }
        }, retryTime, retryTime, TimeUnit.SECONDS
        )

    }

    private fun cancelFuture() {
        if (mScheduledFuture != null) {
            mConfigCtrl?.logger?.d("CustomPolicyTAG","custom retry policy cancel Task")
            // The field is cleared only when cancel succeeds, so a task that already completed
            // stays referenced.
            if (mScheduledFuture?.cancel(true) == true) {
                mScheduledFuture = null
            }
        }
    }

    private fun retryExecute() {
        mConfigCtrl?.logger?.d("CustomPolicyTAG","custom retry policy netState:$mNetState start")
        mConfigCtrl?.checkUpdate(true)
        calculationNum--
        cancelFuture()
    }


    private fun statisticsRetryState(
        status: Int,
        result: String,
        errorMsg: String
    ): Map<String, String> {
        mStatisticsData?.put("time_stamp", System.currentTimeMillis().toString())
        mStatisticsData?.put("step", status.toString())
        mStatisticsData?.put("is_success", result)
        mStatisticsData?.put("error_message", errorMsg)
        // Returns a copy of the shared map, which keeps the keys from earlier calls; before attach
        // an empty map is returned.
        return mStatisticsData?.toMap() ?: ConcurrentHashMap()
    }

    private fun recordCustomEvent() {
        // Without attach there is no context or controller to record the event with.
        if (mContext == null || mConfigCtrl == null) return
        mConfigCtrl?.recordCustomEvent(mContext!!,
            "10010",
            "10013",
            statisticsRetryState(
                if (mNetState) -10 else -9,
                "false",
                if (mNetState) netConnectStateErrorMsg else netDownStateErrorMsg
            )
        )

    }
}
