/*
 * Loads splash-page entries for the launch screen from UserRepository and exposes them through a
 * SingleLiveData. A load starts as soon as the view model is built, runs in an IO coroutine, and
 * posts either the repository's list or an empty list.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.SplashPageInfo
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.main.R

/**
 * 启动页面背景图 ViewModel 页面
 */
class LaunchScreenViewModel(private val userRepository: UserRepository) : BaseViewModel() {
    companion object {
        internal val TAG = "LaunchScreenViewModel"
    }
    /**
     * Three URIs of the same drawable; each entry is null when BaseApp has no context.
     */
    private val defaultData = arrayOf(
        BaseApp.instance.getContext()?.getDrawableUri(
            R.drawable.ic_launch_screen_default1
        ),
        BaseApp.instance.getContext()?.getDrawableUri(
            R.drawable.ic_launch_screen_default1
        ),
        BaseApp.instance.getContext()?.getDrawableUri(
            R.drawable.ic_launch_screen_default1
        )
    )
    private val launchResult: SingleLiveData<List<SplashPageInfo>> = SingleLiveData()

    /**
     * launchResult is declared above this block, so it is initialized before the first load uses
     * it.
     */
    init {
        getLaunchScreenData()
    }

    fun getLaunchResult(): SingleLiveData<List<SplashPageInfo>> {
        return launchResult
    }

    /**
     * Each call starts a new fetch and posts a fresh value.
     */
    fun getLaunchScreenData() {
        Log.d(TAG, "getLaunchScreenData start")
        launchIO {
            when (val result = userRepository.getSplashItem()) {
                is Result.Success -> {
                    // Null and empty lists both become emptyList, so observers never receive null
                    // here.
                    if (result.data.splashPageList.isNullOrEmpty()) {
                        // postValue is needed because this code runs on an IO coroutine rather
                        // than the main thread.
                        launchResult.postValue(emptyList())
                        Log.d(TAG, "getLaunchScreenData is Failed or data is empty")
                    } else {
                        launchResult.postValue(result.data.splashPageList)
                    }
                }

                else -> {
                    launchResult.postValue(emptyList())
                    Log.d(TAG, "getLaunchScreenData is Failed or data is empty")
                }
            }
        }
    }
}
