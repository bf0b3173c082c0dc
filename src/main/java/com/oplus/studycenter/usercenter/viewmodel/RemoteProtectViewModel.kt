package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.QRCodeEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.AccountManager

/**
 * Remote protect: the switch (1 on, 0 off), and while it is on the QR codes that bind a parent's
 * WeChat to the current child (two at most) with the accounts bound; an account can be unbound,
 * and turning it off unbinds them all.
 */
class RemoteProtectViewModel(
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository
) : BaseViewModel() {
    companion object {
        private const val QR_CODE_EXPIRE_SECONDS = 600
    }

    val remoteProtect = SingleLiveData<Int>()
    val toUnBind = SingleLiveData<Any>()
    val qrCodeListState = SingleLiveData<Boolean>()
    val unBindUidState = SingleLiveData<Pair<Long, Boolean>>()
    val bindCounts = SingleLiveData<Int>()
    val backPressedLiveData = SingleLiveData<Any>()

    /** The code a parent scans next (the first slot not bound). */
    var qrCode: QRCodeEntity? = null
    private val qrCodeList = ArrayList<QRCodeEntity>()

    fun getQrCodeList(): ArrayList<QRCodeEntity> = qrCodeList

    fun getQrCodeEntity(uid: Long): QRCodeEntity? = qrCodeList.firstOrNull { it.bindUid == uid }

    fun loadRemoteProtectSwitchData() {
        launchIO {
            val on = (globalConfigRepository.queryRemoteAssistantSwitch() as? Result.Success)?.data == true
            remoteProtect.postValue(if (on) 1 else 0)
            if (on) loadQRCode()
        }
    }

    private suspend fun loadQRCode() {
        val cid = AccountManager.instance.getCurrentChildArchive()?.cid ?: return
        val list = childrenArchivesRepository.getQRCodeUrls(cid.toString(), QR_CODE_EXPIRE_SECONDS)
        qrCodeList.clear()
        qrCodeList.addAll(list)
        qrCode = list.firstOrNull { !it.isBind && it.url.isNotEmpty() }
        bindCounts.postValue(list.count { it.isBind })
        qrCodeListState.postValue(true)
    }

    /** The switch: on at once; off after the parent confirms ([toUnBind], then [doUnBind]). */
    fun switchRemoteProtect(): () -> Unit = {
        if (remoteProtect.value == 1) {
            remoteProtect.value = 1
            toUnBind.call()
        } else {
            launchIO {
                globalConfigRepository.turnOnRemoteAssistantSwitch()
                loadRemoteProtectSwitchData()
            }
        }
    }

    /** Turns remote protect off, unbinding every bound account. */
    fun doUnBind() {
        launchIO {
            qrCodeList.filter { it.isBind }.forEach { childrenArchivesRepository.unBind(it.bindUid) }
            globalConfigRepository.turnOffRemoteAssistantSwitch()
            loadRemoteProtectSwitchData()
        }
    }

    fun unBindWechat(uid: Long) {
        launchIO {
            val result = childrenArchivesRepository.unBind(uid)
            unBindUidState.postValue(uid to (result is Result.Success && result.data))
            loadQRCode()
        }
    }

    fun clear() {
        qrCodeList.clear()
        qrCode = null
    }

    fun back(): () -> Unit = { backPressedLiveData.call() }
}
