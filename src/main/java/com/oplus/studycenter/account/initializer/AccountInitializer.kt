/*
 * Starts up the account state. initialize loads the privacy status, refreshes the user mode and
 * picks the current child. initAccount then branches on the current mode to build a sell-mode mock
 * account, a visitor account or a signed-in account. On the normal path, the account lookup
 * chooses between handleLogout, which ensures a local visitor user and child, and handleLogin,
 * which saves the user and token, syncs children from the server and selects one. Each path stores
 * a user whose cid points at the chosen child, makes that child current and calls updateMode
 * again, while hasInitialized and initState track whether a full run has finished.
 */
package com.oplus.studycenter.account.initializer

import android.util.Log
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.GlobalConfigManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.jxw.StudyKingManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 应用账户初始化器
 */
class AccountInitializer(
    private val accountManager: AccountManager,
    private val childrenManager: ChildrenManager,
    private val userModeManager: UserModeManager,
    private val globalConfigManager: GlobalConfigManager
) {
    companion object {
        private const val TAG = "AccountInitializer"
    }

    private val scope = MainScope()

    // 初始化完成标记，确保登录完整流程只执行一次
    private var hasInitialized = false
    // 初始化状态
    private val _initState = MutableStateFlow<InitState>(InitState.Idle)
    /**
     * Read-only view of _initState: it starts at Idle, becomes Loading when a full initAccount run
     * begins, then Success or Failed with a message.
     */
    val initState: StateFlow<InitState> = _initState.asStateFlow()

    /**
     * 初始化
     */
    suspend fun initialize() {
        Log.d(TAG, "initialize: start")
        // The steps run in order and stop at the first exception, which is only logged, so callers
        // cannot tell from this method whether the later steps ran.
        try {
            // 读取最新隐私状态
            globalConfigManager.loadPrivacyPolicyStatus()
            // 更新用户模式
            userModeManager.updateMode()

            // 查询默认当前孩子
            childrenManager.initCurrentChild()
            Log.d(TAG, "initialize: completed")
        } catch (e: Exception) {
            Log.e(TAG, "initialize error", e)
        }
    }

    /**
     * 拉取用户账号信息并刷新所有受账号影响的数据。
     *
     * 包含以下步骤：
     * - 判断用户模式（访问/展销/游客/登录）
     * - 拉取用户账号信息
     * - 拉取孩子档案信息
     *
     * 建议添加防抖或避免频繁调用
     *
     * @param sellModeGrade 展销模式年级
     */
    suspend fun initAccount(sellModeGrade: String = "") {
        // After one successful run, later calls do no work and just report Success again. The flag
        // is set only after the chosen branch finishes without throwing, so calling again after a
        // failure retries the whole flow.
        if (hasInitialized) {
            Log.w(TAG, "initAccount: already initialized")
            _initState.value = InitState.Success
            return
        }

        try {
            _initState.value = InitState.Loading
            Log.d(TAG, "initAccount: start, mode=${userModeManager.currentMode.value}")

            // VISITING does no account work, yet it still sets the flag and ends in Success.
            when (userModeManager.currentMode.value) {
                UserModeManager.UserMode.VISITING -> {
                    Log.d(TAG, "initAccount: VISITING mode, skip")
                }

                UserModeManager.UserMode.SHELL -> {
                    //展销模式
                    initSellModeAccount(sellModeGrade)
                }

                UserModeManager.UserMode.GUEST, UserModeManager.UserMode.LOGIN -> {
                    // 游客模式和登录模式都走正常初始化流程
                    // 内部会通过查询SDK查询用户, 判断最终是游客还是登录
                    initNormalAccount()
                }
            }
            hasInitialized = true
            _initState.value = InitState.Success
            Log.d(TAG, "initAccount: completed")
        } catch (e: Exception) {
            Log.e(TAG, "initAccount error", e)
            // Any exception from the branches lands here, including a failed default-child
            // creation or a null child id in handleLogin. A null message becomes "Unknown error",
            // and hasInitialized stays false.
            _initState.value = InitState.Failed(e.message ?: "Unknown error")
        }
    }

    /**
     * 刷新用户信息
     * 建议防抖
     */
    suspend fun refreshAccount() {
        Log.d(TAG, "refreshAccount: start")
        // Clearing the flag first lets initAccount pass its guard. The call passes no grade, so it
        // uses the default sellModeGrade.
        hasInitialized = false
        initAccount()
    }

    /**
     * 重置账户（仅标记为未初始化，允许后续重新拉取）
     */
    fun resetAccount() {
        Log.d(TAG, "resetAccount: start")
        // Only the flag changes; initState keeps its last value until the next initAccount call.
        hasInitialized = false
    }

    /**
     * 展销模式，创建模拟账号数据
     */
    private suspend fun initSellModeAccount(sellModeGrade: String) {
        Log.d(TAG, "initSellModeAccount: start")
        // 创建模拟用户
        val user = accountManager.createSellModeUser()

        // 创建模拟孩子
        val child = childrenManager.createSellModeChild(sellModeGrade)

        // 更新用户，用户创建时并没有孩子，这里补充childrenId
        user.cid = child.cid
        // The mock user is created before the child exists, so its cid is copied from the child
        // and saved before the child becomes current and the mode is recomputed.
        accountManager.updateUser(user)

        // 更新内存
        childrenManager.setCurrentChild(child)

        // 更新用户模式
        userModeManager.updateMode()

        Log.d(TAG, "initSellModeAccount: completed")
    }

    /**
     * 正常初始化账户
     * 游客和登录的入口均是这里
     * 会通过SDK查询oppo账号，判断当前是游客还是已登录
     */
    private suspend fun initNormalAccount() {
        Log.d(TAG, "initNormalAccount: start")
        // 拉取用户账号信息
        val oppoAccount = accountManager.queryOPPOAccount()
        // A null result and a not-logged-in account are handled the same way: both switch to the
        // visitor path.
        if (oppoAccount == null || !oppoAccount.isLogin) {
            // 用户未登录，处理体验态逻辑
            handleLogout()
            Log.d(TAG, "initNormalAccount: completed")
            return
        }

        // 用户已登录
        // 保存欢太用户信息，返回 token
        val token = accountManager.setHuantaiUserInfo(oppoAccount)
        // 走登录流程
        handleLogin(oppoAccount, token)
        Log.d(TAG, "initNormalAccount: completed")
    }

    /**
     * 统一的登录处理逻辑
     *
     * 账户初始化流程：
     * 1. 查询或创建 uid
     * 2. 创建孩子的 cid
     */
    private suspend fun handleLogin(oppoAccount: SignInAccount, token: String) {
        Log.d(TAG, "handleLogin: start")

        // 查询本地用户
        val ssoId = oppoAccount.userInfo.ssoid.toLongOrNull() ?: 0L
        // ssoid is parsed as a Long, and a missing or non-numeric value becomes 0L. If no local
        // user matches, a new one is created from the account and token.
        val user = accountManager.queryLocalUser(ssoId)
            // 本地无用户，直接创建用户
            ?: accountManager.createUser(oppoAccount, token)

        // 更新用户信息
        user.token = token
        // The token is stored on the user and saved before the children are synced from the
        // server.
        accountManager.updateUser(user)

        // 更新内存
        accountManager.updateGlobalConfigUid(user.uid)

        // 初始化孩子级别全局配置
        globalConfigManager.initChildGlobalConfig(user.uid, user.cid)

        // 拉取孩子列表
        var children = childrenManager.syncChildrenFromServer()
        // This flow requires at least one child. An empty server list leads to creating a default
        // child, and if that returns null the method throws, so initAccount reports Failed.
        if (children.isEmpty()) {
            // 孩子列表为空，创建新孩子，这套逻辑强制必须有孩子
            Log.d(TAG, "handleLogin: no children found, creating default child on server")

            // 创建在线孩子档案
            val defaultChild = childrenManager.createDefaultHttpChild(false)

            if (defaultChild != null) {
                // 孩子创建成功，设置正式用户
                accountManager.setFormalUser(true)

                // 更新 children 列表，以便后续统一处理
                children = listOf(defaultChild)

                Log.d(TAG, "handleLogin: default child created, cid=${defaultChild.id}")
            } else {
                Log.e(TAG, "handleLogin: failed to create default child")
                // 创建孩子失败，抛异常
                throw Exception("Failed to create default child on server")
            }
        } else {
            // 孩子信息完善，init_kid_info 为 1
            children.forEach {
                // Every child already on the server is marked with initKidInfo 1, and only those
                // whose value differs are written back.
                if (it.initKidInfo != 1) {
                    it.initKidInfo = 1
                    childrenManager.updateCurrentChildInfo(it)
                }
            }
        }

        // 以上处理后，children 必然有数据
        // 获取已选孩子
        val child1 = children.find { it.selected } ?: children.first()
        // Picks the first child flagged selected, or else the first in the list. With A unselected
        // and B selected, B is chosen; with neither selected, A is. A null id makes the !! throw
        // and fails the run.
        val child = childrenManager.selectChild(child1.id!!)

        // 更新用户
        user.cid = child.id!!
        // The user's cid is replaced with the selected child and saved. The child-level config is
        // then initialized again, because the earlier call used the cid the user had before
        // selection.
        accountManager.updateUser(user)

        // 初始化孩子级别全局配置
        globalConfigManager.initChildGlobalConfig(user.uid, user.cid)

        // 如果当前孩子未建档，则进行首次建档流程
        if (child.isInit.not()) {
            // A child not yet marked isInit is marked, and its formal status synced, only when
            // currentChildParentVerify is true; otherwise isInit stays false.
            Log.d(TAG, "current child is no init");
            val currentChildParentVerify = globalConfigManager.currentChildParentVerify;
            Log.d(TAG, "current child parent verify = $currentChildParentVerify");
            // 家长已验证时标记建档并同步正式状态
            if (currentChildParentVerify) {
                child.isInit = true
                child.id?.let { childrenManager.syncChildrenFormalStatus(it) }
            }
        }

        // Receives both the list entry picked above and the child returned by selectChild,
        // including any isInit change made just before.
        childrenManager.saveChildToLocal(child1, child)

        // 同步状态更新
        childrenManager.syncOnlineStatus();

        // The current child is read back from local storage after saving and syncing, so the
        // in-memory child matches what was stored.
        val childLocal = childrenManager.queryLocalChild(child.id!!)

        // 更新内存
        childrenManager.setCurrentChild(childLocal)

        // 更新用户模式
        userModeManager.updateMode()

        // 更新cta隐私
        globalConfigManager.updateCtaAfterLogin()

        // 获取会员信息
        accountManager.getUserMemberInfo()

        // The arguments come from the child just made current: its encodeId and its cid converted
        // to a string.
        StudyKingManager.instance.setAuth(childrenManager.getCurrentChild()?.encodeId,
            childrenManager.getCurrentChild()?.cid.toString())
        Log.d(TAG, "handleLogin: completed")
    }

    /**
     * 统一的登出处理逻辑（用户未登录）
     */
    private suspend fun handleLogout() {
        Log.d(TAG, "handleLogout: start")

        // 1. 尝试向服务器发送登出请求
        val currentUser = accountManager.currentUser
        // Server logout is tried only when the current user has a token. A failure is logged and
        // swallowed, so the switch to the visitor account still happens.
        if (currentUser?.token != null) {
            try {
                Log.d(TAG, "handleLogout: syncing logout to server...")
                accountManager.syncLogoutToServer()
                Log.d(TAG, "handleLogout: sync logout to server succeed")
            } catch (e: Exception) {
                Log.e(TAG, "handleLogout: sync logout to server failed", e)
            }
        } else {
            Log.d(TAG, "handleLogout: user not logged in or no token, skip server sync")
        }

        // 2. 查询或创建体验用户
        val user = accountManager.queryLocalUser(0L)
            ?.also { Log.d(TAG, "handleLogout: found existing visitor user") }
            ?: run {
                // 本地无体验用户，创建体验用户
                Log.d(TAG, "handleLogout: creating visitor user")
                // The visitor user is looked up under the key 0L and is created only when none is
                // stored.
                accountManager.createVisitorUser()
            }

        // 3. 查询或创建体验孩子
        // (the visitor's child has id 0, as createVisitorChild makes it)
        val child = user.cid.let {
            try {
                // A missing child can show up as an exception or as null, and both lead to
                // creating a new visitor child.
                childrenManager.queryLocalChild(it)
            } catch (e: Exception) {
                Log.w(TAG, "handleLogout: child not found for cid=${it}, creating new")
                null
            }
        }?.also {
            Log.d(TAG, "handleLogout: found existing visitor child")
        } ?: run {
            // 本地无体验孩子，创建体验孩子
            Log.d(TAG, "handleLogout: creating visitor child")
            childrenManager.createVisitorChild()
        }

        // 4. 更新内存（Flow）
        accountManager.updateGlobalConfigUid(user.uid)

        // 5. 保存用户数据
        // 更新用户的孩子ID
        user.cid = child.cid
        // The user's cid is pointed at the visitor child and saved before that child is stored and
        // made current, the same order the login path uses.
        accountManager.updateUser(user)

        // 6. 保存孩子数据
        childrenManager.saveVisitorChildToLocal(child)

        // 7. 更新内存
        childrenManager.setCurrentChild(child)

        // 8. 更新用户模式
        userModeManager.updateMode()

        // 9. 清空欢太用户信息和应用列表缓存
        try {
            // Clearing runs last in its own try block, so a failure leaves the visitor user and
            // child already saved and does not fail initAccount.
            accountManager.clearHuantaiUserInfo()
            accountManager.clearAppListCache()
            Log.d(TAG, "handleLogout: cache and user info cleared")
        } catch (e: Exception) {
            Log.e(TAG, "handleLogout: failed to clear cache", e)
        }

        Log.d(TAG, "handleLogout: completed")
    }

    /**
     * 初始化状态
     */
    sealed class InitState {
        /**
         * StateFlow skips values equal to the current one. Setting Success while it is already
         * Success, as the guard in initAccount does, notifies no collector, and two Failed values
         * with the same message are equal as well.
         */
        object Idle : InitState()
        object Loading : InitState()
        object Success : InitState()
        data class Failed(val error: String) : InitState()
    }

    /**
     * Two callbacks that match the Success and Failed states, with the failure message passed as a
     * String.
     */
    interface InitAccountCallback {
        fun onInitSuccess()
        fun onInitFailed(error: String)
    }
}
