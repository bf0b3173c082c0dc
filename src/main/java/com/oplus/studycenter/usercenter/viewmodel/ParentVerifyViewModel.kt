/*
 * Backs the parent verification screen by turning repository reads and writes into one-shot UI
 * events. guide() reads the show-guide flag inside launchIO and fires showGuide through
 * launchWithUI only when that flag is false. finishGuide() stores true and then posts an EventBus
 * message, so later guide() calls stay silent. The back press and secure dialog signals are
 * SingleLiveData, while the verify switch is a MutableLiveData.
 */
package com.oplus.studycenter.usercenter.viewmodel

import androidx.lifecycle.MutableLiveData

import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.repository.GlobalConfigRepository

import org.greenrobot.eventbus.EventBus

class ParentVerifyViewModel(private val globalConfigRepository: GlobalConfigRepository) :
    BaseViewModel() {
    companion object {
        internal val TAG = "ParentVerifyViewModel"
    }

    val showGuide = SingleLiveData<Any>()
    val showOpenSetSecureDialog = SingleLiveData<Any>()
    val backPressedLiveData = SingleLiveData<Any>()
    val verifySwitchLiveData = MutableLiveData<Boolean>()
    fun updateVerifySwitch(bool: Boolean) {
        // postValue may be called from any thread, and observers receive the value later on the
        // main thread; if several posts come before delivery, only the latest one is seen.
        verifySwitchLiveData.postValue(bool)
    }

    fun guide() {
        LogK.d("$TAG guide")
        launchIO {
            val result = globalConfigRepository.getShowGuide(false)
            // A failed result is ignored, so the guide is not shown.
            if (result is Result.Success) {
                // Show the guide only if it has not been shown before
                if (result.data == false) {
                    launchWithUI {
                        showGuide.call()
                    }
                }
            }
        }
    }

    fun finishGuide() {
        LogK.d("$TAG finishGuide")
        launchIO {
            globalConfigRepository.setShowGuide(true)
            // The event with type 42 is posted only after setShowGuide has returned in the same
            // coroutine.
            EventBus.getDefault().post(MessageEvent(42))
        }
    }

    /**
     * Calling back() does nothing by itself; each call of the returned function fires
     * backPressedLiveData once.
     */
    fun back(): () -> Unit = { backPressedLiveData.call() }
}
