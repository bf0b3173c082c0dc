package com.oplus.studycenter.main.viewmodel

import android.util.Log
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.study_service.ui.MainTabEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The main screen's view model: starts the account, follows it (login: the desktop's packages,
 * the token and the membership) and gives the home pages' subject tabs of the current child.
 */
class MainViewModel(
    internal val goodFatherRepository: GoodFatherRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    companion object {
        const val TAG = "MainViewModel"
        private const val APP_KEY = "YOUR_ACCOUNT_APP_KEY"
        /** The subject the home pages start with. */
        const val DEFAULT_SUBJECT = "CN"
    }

    /** Grade ids whose server tabs are not shown (one fixed tab instead). */
    val goneTabList = arrayListOf(0, 10, 11, 12)

    /** The home pages' subject tabs. */
    val tabList: SingleLiveData<MutableList<MainTabEntity>> = SingleLiveData()

    /** Fired when the first-use guide is to show. */
    val showGuide: SingleLiveData<Any> = SingleLiveData()

    private val loginCallback = MainViewModelLoginCallback(this)

    init {
        AccountManager.instance.addCallback(loginCallback)
        AccountManager.instance.initAccount(DeviceIdInitCallback())
    }

    /** Loads the subject tabs for the account's current child (the guest child before the account is read). */
    fun loadTabs() {
        val child: ChildrenArchivesEntity = AccountManager.instance.getCurrentChildArchive()
            ?: AccountManager.instance.createDefaultChild()
        launchIO { initAllTabData(DEFAULT_SUBJECT, child) }
    }

    /** Ends the list with the pages every child has (the discover page) and shows it. */
    fun addDefaultItem(tabs: MutableList<MainTabEntity>) {
        tabs.add(MainTabEntity("发现", "QD"))
        tabList.postValue(tabs)
    }

    /** Keeps the signed-in account's token and ssoid for the membership calls. */
    suspend fun getTokenAndSsoid() {
        val account = suspendCoroutine<SignInAccount?> { cont ->
            AccountAgent.getSignInAccount(BaseApp.getInstance().context, APP_KEY,
                object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                    override fun onReqStart() {}
                    override fun onReqLoading() {}
                    override fun onReqFinish(result: SignInAccount?) = cont.resume(result)
                })
        }
        saveTokenAndSsoid(account)
    }

    /** Asks the server for the membership and hands it to the account manager's cache. */
    suspend fun getMemberVip() {
        val result = userRepository.getUserMemberVIP()
        Log.d(TAG, "getMemberVip $result")
        if (result is Result.Success) {
            AccountManager.instance.updateUserMemberVIPInfo(result.data)
        }
    }

    override fun onCleared() {
        AccountManager.instance.removeCallback(loginCallback)
        super.onCleared()
    }
}
