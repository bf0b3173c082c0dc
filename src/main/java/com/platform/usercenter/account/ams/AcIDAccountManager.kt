/*
 * Connects the app to the account SDK through one process-wide instance reached via instance. init
 * must run first: it keeps the application context, waits, bounded by the config timeout, while
 * the SDK is configured on the main thread, then stores the config and sets AccountSdkState as
 * initialized. getClient, getAccountLoginStatus and refreshOldToken read that stored context
 * afterwards. Login status comes from LoginStatusProvider with an SDK fallback, token refresh goes
 * to AccountRequestHub's executor, and logout callbacks live in AcIDAccountOperateReceiver's
 * shared list.
 */
package com.platform.usercenter.account.ams

import android.content.Context
import android.content.Intent

import com.accountservice.AccountClientImpl
import com.accountservice.AccountRequestHub
import com.accountservice.AccountSdkState
import com.accountservice.LoginStatusProvider
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.helper.AccountHelper
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.constants.AccountLoginStatus
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

open class AcIDAccountManager : AcIAccountManager() {
    /**
     * Set only by the first init call and never replaced; while it is null, getClient throws.
     */
    private var appContext: Context? = null
    /**
     * Replaced on every init call; getConfig returns null until the first one.
     */
    private var idConfig: AcAccountConfig? = null

    /**
     * Holds the single instance returned by the companion's instance property, created on first
     * access.
     */
    object SingletonHolder {
        val INSTANCE: AcIDAccountManager = AcIDAccountManager()
    }

    /**
     * The caller waits in runInBlock for at most timeout while setup runs on the main thread. The
     * SDK is configured only if it has no config yet, and submit is reached in both branches, so
     * an already configured SDK still releases the caller without waiting out the timeout.
     */
    private fun initInMain(context: Context, timeout: Long) {
        AcThreadPoolUtils.runInBlock(timeout) { submitter ->
            AcLogUtil.i("AcIDAccountManager", "ready to init in main thread")
            AcThreadPoolUtils.runOnMainThread(Runnable {
                if (AccountAgentClient.get().getConfig() == null) {
                    val config: AccountSDKConfig =
                        AccountSDKConfig.Builder()
                            .context(context)
                            .create()
                    AccountAgentClient.get().init(config)
                }
                AcLogUtil.i("AcIDAccountManager", "init in main thread finish")
                // release the waiting caller once the SDK is set up
                submitter.submit(null)
            })
            null
        }
    }

    override fun getAccountLoginStatus(): AccountLoginStatus {
        val loginStatus = LoginStatusProvider.loginStatus(appContext)
        AcLogUtil.i("AcIDAccountManager", "getAccountLoginStatus $loginStatus")
        // For example, a provider value of 0 matches neither 1 nor 2 and falls through to the SDK
        // check below.
        return if (loginStatus == 1) {
            AccountLoginStatus.LOGIN
        } else if (loginStatus == 2) {
            AccountLoginStatus.LOGOUT
        } else {
            // if process still not inited, it can be UNKOWN,
            // so fetch login status from sdk
            if (AccountAgent.isLogin(appContext, "")) {
                AccountLoginStatus.LOGIN
            } else {
                AccountLoginStatus.LOGOUT
            }
        }
    }

    override fun getAccountSettingIntent(context: Context): Intent {
        return AccountHelper.getUserCenterIntent(context)
    }

    /**
     * Builds a new client on every call, bound to the stored application context; throws if init
     * has not run yet.
     */
    override fun getClient(clientInfo: String): IAcAccountClient {
        if (appContext == null) {
            throw IllegalStateException("Please init context first!")
        }
        return AccountClientImpl(appContext!!, clientInfo)
    }

    fun getConfig(): AcAccountConfig? {
        return idConfig
    }

    override fun getVersionCode(): Int {
        return 10408
    }

    override fun getVersionName(): String {
        return "1.4.8"
    }

    override fun isOpen(): Boolean {
        return false
    }

    @Deprecated("")
    override fun getOldToken(context: Context): String? {
        AcLogUtil.i("AcIDAccountManager", "getOldToken")
        return AccountAgent.getToken(context, "")
    }

    /**
     * Only the first call stores the context and starts the main-thread setup, so later calls with
     * another context or timeout change only the stored config. AcAppHelper.init and the
     * initialized flag run on every call, after the setup wait.
     */
    override fun init(context: Context, idConfig: AcAccountConfig) {
        if (appContext == null) {
            appContext = context.applicationContext
            initInMain(appContext!!, idConfig.timeout)
        }
        this.idConfig = idConfig
        AcAppHelper.init(appContext)
        AccountSdkState.initialized = true
        AcLogUtil.i(
            "AcIDAccountManager",
            "init by appId: \${config.appId}"
        )
    }

    @Deprecated("")
    override fun refreshOldToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        AcLogUtil.i("AcIDAccountManager", "refreshOldToken")
        // The same trace id goes to both the executor and the refresh task, so both carry one
        // identifier for this request.
        val accountRequestHub: AccountRequestHub = AccountRequestHub.Companion.instance(appContext)
        val traceId: String = AcTraceHelper.createTraceId()
        accountRequestHub.executor.executeAsync(
            "REQUEST_REFRESH_TOKEN",
            traceId,
            callback,
            AccountRequestHub.RefreshTokenTask(traceId, accountRequestHub)
        )
    }

    override fun registerLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i("AcIDAccountManager", "registerLogoutCallback")
        // The list lives in the receiver's companion object, so it is shared by every manager
        // instance.
        AcIDAccountOperateReceiver.Companion.logoutCallbacks.add(callback)
    }

    override fun unregisterLogoutCallback(callback: ILogoutCallback) {
        AcLogUtil.i("AcIDAccountManager", "unregisterLogoutCallback")
        AcIDAccountOperateReceiver.Companion.logoutCallbacks.remove(callback)
    }

    companion object {
        private val TAG: String = "AcIDAccountManager"

        @JvmStatic
        val instance: AcIDAccountManager
            get() = SingletonHolder.INSTANCE
    }
}
