/*
 * Backs a time-picker screen whose meaning is set by the integer in type: it fills the picker
 * ranges, builds a title, and on confirm turns the picked hour and minute into a duration, an
 * HH:mm string or an app-time request. Confirmed values leave through EventBus events
 * (MessageEvent codes 20 and 21, or ApplyForNewTimeMessageEvent). The screen is told to close
 * through quitActivity or to show a lock screen through jump2LockScreen. type must be set before
 * initData and toConfirm, since both branch on it. toRemoteRequest is a separate path that sends
 * the picked minutes for pkgName and appName through the repository under a time limit.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.ApplyForAppEntity
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * Both repositories come from the caller; childrenArchivesRepository is internal, so it is visible
 * across the module.
 */
class CanUseTimeSelectViewModel(
    internal val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository
) : BaseViewModel() {

    companion object {
        const val TAG = "CanUseTimeSelectViewModel "
    }

    /**
     * Mode code: 0, 1 and 2 yield a millisecond duration, 3 and 4 a clock time, 5 and 6 seconds
     * for an app; a null value makes toConfirm do nothing.
     */
    val type = SingleLiveData<Int>()
    val hours = SingleLiveData<ArrayList<Int>>()
    val minutes = SingleLiveData<ArrayList<Int>>()

    /**
     * Both start at 0; the type 5 and 6 paths, lockScreenSuccess and toRemoteRequest read them
     * with !!, so they must stay non-null there.
     */
    val hour = SingleLiveData(0)
    val minute = SingleLiveData(0)

    /**
     * One-shot signals observed by the screen: quitActivity closes it, and jump2LockScreen asks
     * for the lock screen instead of posting a type 6 request.
     */
    val quitActivity = SingleLiveData<Boolean>()
    val jump2LockScreen = SingleLiveData<Boolean>()

    /**
     * Target app for types 5 and 6 and for toRemoteRequest; when null, type 6 closes without
     * posting and toRemoteRequest returns at once.
     */
    var pkgName: String? = null

    var appName: String = ""

    fun initData() {
        val hourList = ArrayList<Int>()
        // The first wheel runs 0..23, except in type 2 where it runs 0..59; the second wheel
        // always runs 0..59.
        val max = if (type.value != 2) {
            23
        } else {
            59
        }

        for (i in 0..max) {
            hourList.add(i)
        }
        hours.value = hourList

        val minuteList = ArrayList<Int>()
        for (i in 0..59) {
            minuteList.add(i)
        }
        minutes.value = minuteList
    }

    /**
     * Maps a type code to a string resource; 5 and any unlisted code give an empty title, as does
     * a missing application context.
     */
    fun getTitleByType(type: Int): String {
        val idRes = when (type) {
            0 -> {
                R.string.can_use_total_time2
            }
            1 -> {
                R.string.set_can_use_single_total_time
            }
            2 -> {
                R.string.can_use_single_reset_time
            }
            3 -> {
                R.string.start_time
            }
            4 -> {
                R.string.end_time
            }
            6 -> R.string.apply_for_app_use_time
            else -> {
                return ""
            }
        }

        return if (BaseApp.instance.context == null) {
            ""
        } else {
            BaseApp.instance.context!!.getString(idRes) ?: ""
        }
    }

    /**
     * Returns a new lambda on each call instead of firing directly, so it can be passed where a ()
     * -> Unit handler is expected; toConfirm and lockScreenSuccess invoke it to close the screen.
     */
    fun cancel(): () -> Unit = {
        quitActivity.call()
    }

    fun confirm(): () -> Unit = {
        toConfirm()
    }

    fun toConfirm() {
        if (type.value == null) {
            return
        }

        var time: Int
        // Local flag that shadows the quitActivity field; cancel() still fires the field, and it
        // is only invoked at the end when a branch sets this flag.
        var quitActivity = false

        // Types 5 and 6 reject a zero selection, for example 0 and 0 give t = 0, showing a tip and
        // leaving the screen open.
        if (type.value == 6 || type.value == 5) {
            val t = (hour.value!! * 3600 + minute.value!! * 60)
            if (t == 0) {
                BaseApp.instance.context?.let {
                    it.showToast(it.getString(R.string.application_restriction_tip)
                    )
                }
                return
            }
        }

        if (type.value == 0 || type.value == 1 || type.value == 2) {
            // Type 2 picks minutes and seconds, the others hours and minutes; the result is in milliseconds.
            time = 0
            if (hour.value != null) {
                // Example: type 0 with 1 and 30 gives 1*60*60*1000 + 30*60*1000 = 5,400,000 ms;
                // type 2 with 2 and 15 gives 2*60*1000 + 15*1000 = 135,000 ms.
                time += (if (type.value != 2) hour.value!! * 60 else hour.value!!) * 60 * 1000
            }
            if (minute.value != null) {
                time += (if (type.value != 2) minute.value!! * 60 else minute.value!!) * 1000
            }
            // Only type 2 rejects an all-zero pick; types 0 and 1 post a duration of 0.
            if (type.value == 2 && hour.value == 0 && minute.value == 0) {
                BaseApp.instance.context?.let {
                    it.showToast(it.string(R.string.can_use_single_reset_time_tip)
                    )
                }
                return
            }
            // Code 20 carries the duration as a Long and the type code in a map under "type".
            EventBus.getDefault().post(
                MessageEvent(
                    20,
                    time.toLong(),
                    mapOf("type" to type.value!!)
                )
            )
            quitActivity = true
        } else if (type.value == 3 || type.value == 4) {
            val sb = StringBuilder("")
            if (hour.value != null) {
                // Zero-pads to two digits, so 7 and 5 produce "07:05".
                sb.append(if (hour.value!! < 10) "0${hour.value}" else hour.value)
            }
            sb.append(":")
            if (minute.value != null) {
                sb.append(if (minute.value!! < 10) "0${minute.value}" else minute.value)
            }
            // Code 21 is posted and the screen closed only when both parts exist; otherwise the
            // screen stays open.
            if (hour.value != null && minute.value != null) {
                EventBus.getDefault().post(
                    MessageEvent(
                        21,
                        sb.toString(),
                        mapOf("type" to type.value!!)
                    )
                )
                quitActivity = true
            }
        } else if (type.value == 5) {
            // Seconds, not milliseconds: 1 and 30 give 3600 + 1800 = 5400, passed as Int; the
            // package name goes in the map only when set, otherwise data is null.
            time = (hour.value!! * 3600 + minute.value!! * 60)
            var data: Map<String, String>? = null
            if (pkgName != null) {
                data = mapOf("key_pkg_name" to pkgName!!)
            }
            EventBus.getDefault().post(
                MessageEvent(
                    20,
                    time,
                    data
                )
            )
            quitActivity = true
        } else {
            val name = pkgName
            if (type.value == 6 && name != null) {

                // Same seconds formula as type 5; the flag stays false because this branch either
                // closes the screen itself from the coroutine or leaves it open after signalling
                // jump2LockScreen.
                time = (hour.value!! * 3600 + minute.value!! * 60)

                launchIO {
                    globalConfigRepository.getGlobalConfig()
                    val result = globalConfigRepository.getGlobalConfig()

                    // The lock screen is requested only when the config holds exactly one entry
                    // with a non-zero authority; any other outcome, including a failed Result,
                    // closes the screen and posts the request directly on the main thread.
                    if (result is Result.Success && result.data.size == 1 && result.data[0].authority != 0) {
                        withContext(Dispatchers.Main) {
                            jump2LockScreen.call()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            cancel().invoke()
                            EventBus.getDefault().post(
                                ApplyForNewTimeMessageEvent(
                                    name,
                                    time
                                )
                            )
                        }
                    }
                }
            } else {
                // Type 6 without a package name, and any unlisted type code, just closes.
                quitActivity = true
            }
        }

        if (quitActivity) {
            cancel().invoke()
        }
    }

    /**
     * Posts the app-time request with the same seconds as the type 6 path of toConfirm, then
     * closes; with no package name it only closes.
     */
    fun lockScreenSuccess() {
        pkgName?.let {
            val time = (hour.value!! * 3600 + minute.value!! * 60)
            EventBus.getDefault().post(
                ApplyForNewTimeMessageEvent(
                    it,
                    time
                )
            )
        }
        cancel().invoke()
    }

    suspend fun queryRemoteAssistantSwitch(): Result<Boolean> {

        return globalConfigRepository.queryRemoteAssistantSwitch()
    }

    fun toRemoteRequest() {
        // Copies the package name once so the coroutine works on a non-null value; with none,
        // nothing is sent.
        val pkgName = this.pkgName ?: return
        launchIO {
            val result = runCatching {
                // Everything below must finish within 3 s; a timeout or exception is caught by
                // runCatching and lands in the failure branch, which still closes the screen.
                withTimeout(3000L) {
                    val deferred = async {
                        val cid = getCurrentChildrenArchives()?.cid.toString()
                        val qrCodeList = childrenArchivesRepository.getQRCodeUrls(cid, 0x15180)

                        // Requires at least one bound entry; with none it shows a tip and yields
                        // null, and the screen still closes after await.
                        val count = qrCodeList.filter { it.isBind }.count()
                        if (count <= 0) {
                            BaseApp.instance.context?.let {
                                it.showToast(it.getString(R.string.request_not_bind)
                                )
                            }
                            return@async null
                        }

                        // Unlike toConfirm, the request carries minutes: 1 and 30 become 90, sent
                        // as the string "90".
                        val time = hour.value!! * 60 + minute.value!!

                        val duid = StdIDSDK.getDUID(BaseApp.instance.context)
                        val applyForAppEntity = ApplyForAppEntity(
                            pkgName,
                            appName,
                            time.toString()
                        )
                        val requestUseEntity =
                            HttpRequestUseEntity(duid, 0, "", 5, applyForAppEntity)
                        val result = childrenArchivesRepository.remoteRequestUse(requestUseEntity)
                        // Only a Success shows a toast; a failed Result is returned without a
                        // message, but the screen still closes.
                        if (result is Result.Success) {
                            BaseApp.instance.context?.let {
                                it.showToast(it.getString(R.string.app_request_success)
                                )
                            }
                        }

                        return@async result
                    }

                    // Closing is posted to the UI after await, whatever value was awaited.
                    val await = deferred.await()
                    launchUI {
                        quitActivity.call()
                    }
                    return@withTimeout await
                }
            }
            // Mirrors the success path so a timeout or error also closes the screen.
            result.onFailure {
                launchUI {
                    quitActivity.call()
                }
            }
        }
    }

    /**
     * Reads the active child archive from the shared AccountManager; the result may be null, which
     * toRemoteRequest handles with a safe call.
     */
    fun getCurrentChildrenArchives(): ChildrenArchivesEntity? = AccountManager.instance.getCurrentChildArchive()
}
