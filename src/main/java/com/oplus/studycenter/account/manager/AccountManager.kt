package com.oplus.studycenter.account.manager

import android.util.Log
import com.google.gson.Gson
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.UserEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.account.R
import com.oplus.studycenter.usercenter.TokenProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * The current user (the parent's account, the visitor, or the sell-mode user) and its membership,
 * as StateFlows; the account SDK's account; the user rows and the global config's current uid.
 */
class AccountManager(
    private val userRepository: UserRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val childrenArchivesRepository: ChildrenArchivesRepository
) {
    companion object {
        private const val TAG = "AccountManager2"
        private const val APP_KEY = "YOUR_ACCOUNT_APP_KEY"
        const val SELL_MODE_USER_NAME = "卖场模式"
    }

    private val _userState = MutableStateFlow<UserEntity?>(null)
    val userState: StateFlow<UserEntity?> = _userState.asStateFlow()

    private val _userMemberState = MutableStateFlow<UserMemberVIPInfo?>(null)
    val userMemberState: StateFlow<UserMemberVIPInfo?> = _userMemberState.asStateFlow()

    /** Whether the signed-in user's first child was made formal (created on the server). */
    var formalUser = false
        private set

    @get:JvmName("currentUserValue")
    val currentUser: UserEntity?
        get() = _userState.value

    fun getCurrentUser(): UserEntity? = currentUser

    fun getCurrentUserMember(): UserMemberVIPInfo? = _userMemberState.value

    /** Signed in with an account (not the visitor, uid 0). */
    fun isLoggedIn(): Boolean = (currentUser?.uid ?: 0L) != 0L

    /** The account SDK's account (signed out: isLogin false). */
    suspend fun queryOPPOAccount(): SignInAccount? = suspendCoroutine { cont ->
        AccountAgent.getSignInAccount(BaseApp.getInstance().context, APP_KEY,
            object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqStart() {}
                override fun onReqLoading() {}
                override fun onReqFinish(result: SignInAccount?) = cont.resume(result)
            })
    }

    /** Keeps the account's user info in the global config; gives the account's token. */
    suspend fun setHuantaiUserInfo(account: SignInAccount): String {
        globalConfigRepository.setHuantaiUserInfo(Gson().toJson(account.userInfo))
        return account.token ?: ""
    }

    suspend fun clearHuantaiUserInfo() {
        globalConfigRepository.setHuantaiUserInfo("")
    }

    /** Forgets the app list's version, so that the next fetch gets the whole list. */
    suspend fun clearAppListCache() {
        globalConfigRepository.setAppListVersion("")
    }

    suspend fun queryLocalUser(ssoid: Long): UserEntity? =
        (userRepository.getUserByUid(ssoid) as? Result.Success)?.data?.firstOrNull()

    suspend fun createUser(account: SignInAccount, token: String): UserEntity {
        val info = account.userInfo
        val user = UserEntity(info.ssoid.toLong(), token, info.userName, info.avatarUrl, info.boundPhone, 0L)
        userRepository.addUser(user)
        return user
    }

    suspend fun createVisitorUser(): UserEntity {
        val user = UserEntity(0L, "", "访客", BaseApp.getInstance().context.getDrawableUri(R.drawable.graph), "", 0L)
        userRepository.addUser(user)
        return user
    }

    /** The store-demo user: its id comes from the device id, its token from the server. */
    suspend fun createSellModeUser(): UserEntity {
        val duid = StdIDCache.getStdIds(BaseApp.getInstance().context, StdIDInfo.Type_DUID).DUID
        val ssoid = (duid.hashCode() and 0x0fffffff).toLong()
        val userInfo = JSONObject().put("userName", SELL_MODE_USER_NAME).put("ssoid", ssoid.toString()).put("userType", 4)
        val root = JSONObject().put("userInfo", userInfo).toString()
        globalConfigRepository.setHuantaiUserInfo(root)
        val user = UserEntity(ssoid, TokenProvider.instance.getToken(root), SELL_MODE_USER_NAME, "", "", 0L)
        userRepository.addUser(user)
        _userState.value = user
        return user
    }

    suspend fun updateUser(user: UserEntity) {
        userRepository.updateUser(user)
        if (currentUser?.uid == user.uid) _userState.value = user.copy()
    }

    /** Makes the user of this uid the current one, in memory and in the global config. */
    suspend fun updateGlobalConfigUid(uid: Long) {
        val config = globalConfigRepository.getGlobalConfig()
        if (config is Result.Success && config.data?.size == 1) {
            config.data[0].currentUid = uid
            globalConfigRepository.updateGlobalConfig(config.data[0])
        } else {
            globalConfigRepository.addGlobalConfig(GlobalConfigEntity(uid, 0, 0, 0, 1, 1, 0, 0, 0, 0))
        }
        _userState.value = queryLocalUser(uid)
        Log.d(TAG, "updateGlobalConfigUid uid:$uid")
    }

    fun setFormalUser(formal: Boolean) {
        formalUser = formal
    }

    /** Asks the server for the user's membership and keeps it. */
    suspend fun getUserMemberInfo() {
        val result = userRepository.getUserMemberVIP()
        if (result is Result.Success) _userMemberState.value = result.data
    }

    /** Tells the server that the device went offline (the account signed out). */
    suspend fun syncLogoutToServer() {
        childrenArchivesRepository.syncOfflineState()
    }
}
