package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository

/**
 * Home-school link: the switch (1 on, 0 off); while it is on and no teacher is bound, the WeChat
 * and QQ codes a teacher scans; turning it off unbinds the teacher after the parent confirms.
 */
class SchoolPushViewModel(private val childrenArchivesRepository: ChildrenArchivesRepository) : BaseViewModel() {
    val schoolPush = SingleLiveData<Int>()
    val showQRCodeDialog = SingleLiveData<Pair<String, String>>()
    val toUnBind = SingleLiveData<Any>()
    val hideSchoolPushQRCodeDialog = SingleLiveData<Void?>()

    override fun onCreate() {
        super.onCreate()
        loadData()
    }

    fun loadData() {
        launchIO {
            val state = childrenArchivesRepository.querySchoolPushState()
            if (state is Result.Success) schoolPush.postValue(state.data.openFlag)
        }
    }

    fun loadBindState() {
        launchIO {
            val state = (childrenArchivesRepository.querySchoolPushState() as? Result.Success)?.data ?: return@launchIO
            if (!state.bind) showQRCodeDialog.postValue(Pair(state.wechatQRCode, state.qqQRCode))
        }
    }

    /** The switch: on at once; off after the parent confirms ([toUnBind], then [doUnBind]). */
    fun switchSchoolPush(): () -> Unit = {
        if (schoolPush.value == 1) {
            toUnBind.call()
        } else {
            launchIO {
                if (childrenArchivesRepository.openSchoolPush(1) is Result.Success) schoolPush.postValue(1)
            }
        }
    }

    fun doUnBind() {
        launchIO {
            if (childrenArchivesRepository.unBindSchoolPush() is Result.Success) {
                schoolPush.postValue(0)
                hideSchoolPushQRCodeDialog.postValue(null)
            }
        }
    }
}
