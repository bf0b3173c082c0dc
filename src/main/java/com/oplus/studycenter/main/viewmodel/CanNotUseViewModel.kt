/*
 * Picks a background image for each blocking reason and lets the current child get more usage
 * time, either locally or by asking a bound parent remotely. The request methods branch on the
 * live `type` value, so it must be set before they run. When time is extended, the code computes a
 * new end time on the child record held by ChildrenManager. It then broadcasts that end time over
 * EventBus as event 25. Incoming event 23 replaces `content`, and event 24 triggers the same
 * extension.
 */
package com.oplus.studycenter.main.viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpRequestUseEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.main.R
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

class CanNotUseViewModel(
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val userRepository: UserRepository,
    private val globalConfigRepository: GlobalConfigRepository
) : BaseViewModel() {
    /**
     * Current blocking reason, one of the companion constants; toRequestUse,
     * updateAvailableUseDuration and toRemoteRequest all branch on it.
     */
    val type: SingleLiveData<Int> = SingleLiveData()
    val content: SingleLiveData<String> = SingleLiveData()
    val title: SingleLiveData<String> = SingleLiveData()
    val exitCytaLia: SingleLiveData<Any> = SingleLiveData()
    /**
     * Resolved lazily from Koin on first access, unlike the repositories passed to the
     * constructor.
     */
    private val useTimeModelRepository by KoinJavaComponent.inject<UseTimeModelRepository>(
        UseTimeModelRepository::class.java
    )
    /**
     * Posted as true from a background coroutine when local extension is refused in toRequestUse.
     */
    val showDialog: MutableLiveData<Boolean> = SingleLiveData()
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)

    companion object {
        const val CAN_NOT_USE_TYPE = "can_not_use_type"

        const val CONTENT = "content"


        /**
         * 当前未处于学习中心
         */
        const val IS_NOT_IN = 0

        /**
         * 当日可用时长用完
         */
        const val OUT_CAN_USE_TOTAL_TIME = 1

        /**
         * 单次可用时长用完
         */
        const val OUT_CAN_USE_SINGLE_TOTAL_TIME = 2

        /**
         * 强制休息中
         */
        const val FORCE_SLEEP = 3
    }


    /**
     * 获取背景图
     */
    @DrawableRes
    fun getImgBg(type: Int): Int? {
        // Types 2 and 3 share the same image; any value outside 0..3 returns null, so callers must
        // handle a missing background.
        when (type) {
            CanNotUseViewModel.Companion.IS_NOT_IN -> {
                return R.drawable.nonavailable
            }

            CanNotUseViewModel.Companion.OUT_CAN_USE_TOTAL_TIME -> {
                return R.drawable.time_out
            }

            CanNotUseViewModel.Companion.OUT_CAN_USE_SINGLE_TOTAL_TIME -> {
                return R.drawable.rest_time
            }

            CanNotUseViewModel.Companion.FORCE_SLEEP -> {
                return R.drawable.rest_time
            }

            else -> {
                return null
            }
        }

    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        val src = event.src
        // Event 23 changes content only when its payload is a String; any other payload is
        // ignored.
        if (event.type == 23 && src is String) {
            content.value = src
        }
        // 24: the parents granted the requested time (their live channel, NettyService)
        if (event.type == 24) updateAvailableUseDuration()
    }

    /**
     * Returns a lambda; the signal fires only when the caller invokes it.
     */
    fun exitCytaLia(): () -> Unit = {
        exitCytaLia.call()
    }
    /**
     * The returned lambda does nothing unless the global config loads successfully with exactly
     * one entry. Local extension needs a type in 0..2 and authority 0; FORCE_SLEEP, or any other
     * authority, posts showDialog instead.
     */
    fun toRequestUse(): () -> Unit = {
        launchIO {
            val result = globalConfigRepository.getGlobalConfig()
            if(result is Result.Success && result.data.size==1 ){
                if(type.value in 0..2 && result.data[0].authority==0){
                    val entity = getCurrentChildrenArchives()
                    entity?.let {
                        // Only the single-session type reads the day rule; for types 0 and 1,
                        // allTime stays at the default even when rules exist.
                        val result = useTimeModelRepository.getUseTimeDayRuleByMid(entity.mid)
                        // 默认 15 分钟
                        var allTime = 900000L
                        if (result is Result.Success) {
                            if (result.data.isNotEmpty()) {
                                when (type.value) {
                                    OUT_CAN_USE_SINGLE_TOTAL_TIME -> {
                                        // dayRules is indexed by getTodayWeek() - 1, so a week
                                        // value of 3 reads element 2; a missing list, rule or
                                        // limit keeps the current allTime.
                                        allTime = result.data[0].dayRules?.get(
                                            DateExt.getTodayWeek() - 1
                                        )?.rule?.canUseSingleTotalTime ?: allTime
                                    }

                                    else -> {
                                    }

                                }
                            }
                        }

                        // Example with the default: extraUseTime becomes now + 900000 ms,
                        // recoveryUseTime is cleared and startUseTime set to now. These writes go
                        // to the object from ChildrenManager; nothing here calls updateChildData.
                        entity.extraUseTime = System.currentTimeMillis() + allTime
                        entity.recoveryUseTime = 0L
                        entity.startUseTime = System.currentTimeMillis()
                    }
                    // Posted even when there is no current child, in which case the payload is
                    // null.
                    EventBus.getDefault().post(MessageEvent(25, entity?.extraUseTime))
                }else{
                    showDialog.postValue(true)
                }
            }
        }
    }



    /**
     * Called on event 24; it uses the same time calculation as toRequestUse but skips the config
     * check, and returns quietly when no child is current.
     */
    fun updateAvailableUseDuration() {
        launchIO {
            val entity = getCurrentChildrenArchives() ?: return@launchIO
            val result = useTimeModelRepository.getUseTimeDayRuleByMid(entity.mid)
            // 默认 15 分钟
            var allTime = 900000L
            if (result is Result.Success) {
                if (result.data.isNotEmpty()) {
                    when (type.value) {
                        OUT_CAN_USE_SINGLE_TOTAL_TIME -> {
                            allTime = result.data[0].dayRules?.get(
                                DateExt.getTodayWeek() - 1
                            )?.rule?.canUseSingleTotalTime ?: allTime
                        }

                        else -> {
                        }

                    }
                }
            }

            entity.extraUseTime = System.currentTimeMillis() + allTime
            entity.recoveryUseTime = 0L
            entity.startUseTime = System.currentTimeMillis()
            // a grant on the force-rest page ends the rest, kept on the child the checks read
            if (type.value == FORCE_SLEEP) childrenManager.cancelCurrentChildForceRest()

            // Reached only when a child exists, so the payload here is never null.
            EventBus.getDefault().post(MessageEvent(25, entity.extraUseTime))
        }
    }


    /**
     * Reads the child's QR codes and counts those marked bound; with none bound, it only shows a
     * not-bound toast and sends nothing.
     */
    fun toRemoteRequest() {
        launchIO {
            LogK.d("RequestUseViewModel toRemoteRequest")
            val entity = getCurrentChildrenArchives()
            val child = entity?.cid.toString()
            val qrCodes = childrenArchivesRepository.getQRCodeUrls(child, 86400)
            var bindCount = 0
            for (qrCode in qrCodes) {
                if (qrCode.isBind) {
                    bindCount += 1
                }
            }
            if (bindCount <= 0) {
                BaseApp.instance.getContext()?.let {
                    it.showToast(it.getString(R.string.request_not_bind))
                }
            } else {
                val duid: String = StdIDSDK.getDUID(BaseApp.instance.getContext())
                // The request code is type plus one, e.g. OUT_CAN_USE_TOTAL_TIME (1) sends 2; type
                // must already be set, as !! throws on null.
                val requestEntity = HttpRequestUseEntity(duid, 0, "", type.value!! + 1)
                val request = childrenArchivesRepository.remoteRequestUse(requestEntity)
                // A failed request shows no toast; only the final log line records the bind count.
                if (request is Result.Success) {
                    LogK.d("RequestUseViewModel toRemoteRequest Success")
                    BaseApp.instance.getContext()?.let {
                        it.showToast(it.getString(R.string.request_success))
                    }
                }
            }
            LogK.d("RequestUseViewModel finished bind count :$bindCount")

        }
    }


    /**
     * Looked up on every call, so each method works on whichever child is current at that moment.
     */
    private fun getCurrentChildrenArchives() = childrenManager.getCurrentChild()


    /**
     * Suspending, so it must be called from a coroutine; it hands the record to the repository to
     * save.
     */
    suspend fun updateChildData(childrenArchivesEntity: ChildrenArchivesEntity) {
        childrenArchivesRepository.updateChildrenArchives(childrenArchivesEntity)
    }
}
