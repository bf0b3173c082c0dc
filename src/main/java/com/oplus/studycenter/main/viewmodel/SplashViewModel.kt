/*
 * A view model built on BaseViewModel that receives a GlobalConfigRepository. Its companion
 * exposes the class's canonical name as TAG.
 */
package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.data.repository.GlobalConfigRepository

class SplashViewModel(private val globalConfigRepository: GlobalConfigRepository) : BaseViewModel() {

    companion object {
        val TAG = SplashViewModel::class.java.canonicalName
    }

}
