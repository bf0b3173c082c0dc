/*
 * Drives a protection reminder tip overlay in which tipMode and subType choose the message from
 * getTip and the background from getBg. The companion keeps per-mode suppression deadlines that
 * are shared by every instance: notTips sets a deadline five minutes ahead, and canShowTip
 * compares the clock with it. An EventBus event of type 9 can close the overlay through
 * uc.backEvent, and iknow acts only for long-sit tips.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.content.Context

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.R

import org.greenrobot.eventbus.EventBus

class ProtectModeTipViewModel : BaseViewModel() {
    companion object {
        const val TAG = "ProtectModeTipViewModel"

        // 提示模式
        const val TIP_MODE = "tip_mode"
        const val TIP_MODE_SITTING_POSTURE = 0
        const val TIP_MODE_DISTANCE = 1
        const val TIP_MODE_DARKLIGHT = 2
        const val TIP_MODE_HIDE = 3
        const val TIP_MODE_LONG_SIT= 4

        // 坐姿提醒类型
        const val SUB_TYPE = "sub_type"
        const val SITTING_POSTURE_SUB_TYPE_DOWN = 0
        const val SITTING_POSTURE_SUB_TYPE_UP = 1
        const val SITTING_POSTURE_SUB_TYPE_SIZE_DOWN = 2

        /**
         * Maps each mode to the epoch millisecond before which it must not show; entries are
         * overwritten and never removed.
         */
        private val TIP_SHOW_TIMES = mutableMapOf<Int, Long>()

        @JvmStatic
        fun canShowTip(mode:Int):Boolean{
            // A mode with no entry defaults to 0 and can always show. Example: if notTips runs at
            // 1,000,000 it stores 1,300,000, so this returns false until the clock reaches
            // 1,300,000.
            return System.currentTimeMillis() >= (TIP_SHOW_TIMES[mode] ?: 0L)
        }
    }

    val tipMode = SingleLiveData<Int>()
    val subType = SingleLiveData<Int>()

    override fun onMessageEvent(eventMessage: MessageEvent) {
        when(eventMessage.type) {
            // src must be an Int or the cast throws. Traces: with tipMode 0 and src 3 the overlay
            // closes; with tipMode 4 and src 3 it stays open; with tipMode 1 and src 2 it stays
            // open.
            9 -> {
                // Close when the current tip is the one to hide, or on a general hide unless it is a long-sit tip
                if (tipMode.value != eventMessage.src as Int && TIP_MODE_HIDE != eventMessage.src as Int) {
                } else if (tipMode.value != eventMessage.src as Int && tipMode.value == TIP_MODE_LONG_SIT) {
                } else {
                    uc.backEvent?.call()
                    EventBus.getDefault().post(MessageEvent(49))
                }
            }
        }
    }

    val count = SingleLiveData<Int>(5)

    /**
     * An unknown subType falls back to the down tip, and TIP_MODE_HIDE or any unknown mode gives
     * an empty string.
     */
    fun getTip(tipMode:Int, subType: Int):String{
        return when(tipMode) {
            TIP_MODE_SITTING_POSTURE -> {
                when (subType) {
                    SITTING_POSTURE_SUB_TYPE_DOWN -> {
                        // The !! throws if BaseApp has no context.
                        BaseApp.getInstance().context?.string(R.string.sitting_posture_reminder_down_tip)!!
                    }

                    SITTING_POSTURE_SUB_TYPE_UP -> {
                        BaseApp.getInstance().context?.string(R.string.sitting_posture_reminder_up_tip)!!
                    }

                    SITTING_POSTURE_SUB_TYPE_SIZE_DOWN -> {
                        BaseApp.getInstance().context?.string(R.string.sitting_posture_reminder_size_down_tip)!!
                    }

                    else -> {
                        BaseApp.getInstance().context?.string(R.string.sitting_posture_reminder_down_tip)!!
                    }
                }
            }

            TIP_MODE_DARKLIGHT-> {
                BaseApp.getInstance().context?.string(R.string.darklight_reminder_tip)!!
            }

            TIP_MODE_DISTANCE -> {
                BaseApp.getInstance().context?.string(R.string.distance_reminder_tip)!!
            }

            TIP_MODE_LONG_SIT -> {
                BaseApp.getInstance().context?.string(R.string.long_sit_reminder_tip)!!
            }

            else -> {
                ""
            }
        }
    }

    fun getBg(tipMode:Int):Int{
        return when(tipMode) {
            TIP_MODE_SITTING_POSTURE -> {
                R.drawable.zuozi_big
            }

            TIP_MODE_DARKLIGHT-> {
                R.drawable.darklight_big
            }

            TIP_MODE_DISTANCE -> {
                R.drawable.distance_big
            }

            TIP_MODE_LONG_SIT -> {
                R.drawable.longsit_bg
            }

            else -> {
                // 0 is not a valid Android resource id, so callers get no drawable for hide or
                // unknown modes.
                0
            }
        }
    }

    fun iknow(): () -> Unit = {
        when(tipMode.value ?: TIP_MODE_SITTING_POSTURE) {
            TIP_MODE_LONG_SIT -> {
                // Posts type 50 before closing the overlay.
                EventBus.getDefault().post(MessageEvent(50))
                uc.backEvent?.call()
            }
        }

    }

    fun notTips(): () -> Unit = {
        // Suppress this tip mode for five minutes
        TIP_SHOW_TIMES[tipMode.value ?: TIP_MODE_SITTING_POSTURE] = System.currentTimeMillis() + 5 * 60 * 1000
        uc.backEvent?.call()
    }
}
