/*
 * Keeps one process-wide account state, the current user and the selected child archive, loaded
 * from local repositories and reconciled with the server. Initialization asks the account SDK for
 * the signed-in account and passes it to handleUseLogin or handleUseLogout; in sell mode it may
 * instead build a virtual account from the device ID. Every init path that reports ends with an
 * InitAccountCallback call on Main. Login and logout write the user, child and global config rows,
 * then push child-selected, login or logout events on the main dispatcher to the registered
 * AccountCallbacks. Guest mode holds when there is no user, the user's uid is 0, or the current
 * child has no sid.
 */
package com.oplus.studycenter.usercenter

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.account.initializer.AccountInitializer
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.common.utils.LoginState
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.entity.UserEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * 账户管理类 管理账户登录和子女档案管理
 * 账户登录前统一由该类来获取用户信息
 * 账户登录后由该类通过回调来通知外部用户信息变更
 *
 * 登录状态判断规则：
 * 正常用户登录： 账号Uid != 0 && 子档案Sid 不为空
 * 其余则为访客模式
 */
class AccountManager private constructor() {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others. onDestroy cancels only
     * the children, so the scope can still launch afterwards.
     */
    private val job = SupervisorJob()
    private val scope = MainScope() + job

    /**
     * instance reads this holder, so exactly one AccountManager is built, and it is built when the
     * class is initialized.
     */
    private object SingletonHolder {
        val holder = AccountManager()
    }

    companion object {
        internal val TAG = "AccountManager"
        val instance: AccountManager = SingletonHolder.holder
    }

    /**
     * The repositories are resolved lazily through Koin on first access, so Koin must be started
     * before any method that touches them runs.
     */
    val childrenArchivesRepository: ChildrenArchivesRepository by KoinJavaComponent.inject(
        ChildrenArchivesRepository::class.java
    )

    val globalConfigRepository: GlobalConfigRepository by KoinJavaComponent.inject(
        GlobalConfigRepository::class.java
    )

    val userRepository: UserRepository by KoinJavaComponent.inject(UserRepository::class.java)

    /**
     * The manager registers with EventBus as soon as it is built, so event 68 is handled from then
     * on; clear() undoes the registration.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /** A child selected in the children archives (event 68, with the server's selected child) becomes the current one here too. */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        // A safe cast: events whose src is not an HttpChildrenArchivesEntity are ignored, whatever
        // their type.
        val selected = event.src as? HttpChildrenArchivesEntity
        if (event.type == 68 && selected != null) scope.launch(Dispatchers.IO) { updateSelectedChild(selected) }
    }

    private val goodFatherRepository: GoodFatherRepository by KoinJavaComponent.inject(
        GoodFatherRepository::class.java
    )


    /**
     * Listener lists are changed on the caller's thread, while every notify method iterates them
     * inside a coroutine on Main. A repeated add is ignored.
     */
    private val callbacks = ArrayList<AccountCallback>()
    private val goodFatherLoginCallbacks = ArrayList<GoodFatherLoginCallback>()

    /**
     * Both are replaced wholesale by the login and logout flows. Selection, grade and lock-switch
     * methods mutate the same child object in place and then persist it.
     */
    private var mCurrentUserEntity: UserEntity? = null
    private var mCurrentChildEntity: ChildrenArchivesEntity? = null

    /**
     * These flags make the login and logout flows run one at a time. They are checked and set
     * inside synchronized(this) and cleared when the flow finishes.
     */
    @Volatile
    private var mIsHandlingLogin = false
    @Volatile
    private var mIsHandlingLogout = false

    val gson: Gson = Gson()

    /**
     * This flag is set only after the visiting-mode check passes, so an init refused in visiting
     * mode can be tried again later.
     */
    var hasInit = false

    var mSsiod: String? = null
    var mToken: String? = null
    /**
     * handleUseLogin sets this to the user's uid as a string just before the goodFatherRepository
     * login call.
     */
    var uid: String? = null
    /**
     * This flag is true only after a successful goodFatherRepository login; notifyLogout resets it
     * to false.
     */
    var mIsGoodFatherLogin = false

    fun getCurrentUser(): UserEntity? {
        return mCurrentUserEntity
    }

    private var userMemberVIPInfo: UserMemberVIPInfo? = null


    /**
     * The virtual account is a userInfo JSON with a device-derived ssoid and userType 4. It is
     * stored in the global config and turned into a token, and then it goes through the normal
     * login flow.
     */
    private fun initAccountWithSellMode(callback: InitAccountCallback?) {
        scope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject()
            jsonObject.put("userName", "卖场模式")
            // The DUID string is reduced to its Int hashCode, so the same device always yields the
            // same ssoid.
            val duid = StdIDSDK.getStdIds(BaseApp.instance.context, StdIDInfo.Type_DUID).DUID.hashCode()
            // The mask keeps the low 28 bits, so the ssoid is non-negative and parses as a Long.
            // For example, a hash of -5 (0xFFFFFFFB) becomes 0x0FFFFFFB, which is 268435451.
            val ssoid = duid.and(0x0fffffff).toString()
            jsonObject.put("ssoid", ssoid)
            jsonObject.put("userType", 4)

            val root = JSONObject()
            root.put("userInfo",jsonObject)
            Log.d(TAG,"生成虚拟账号 initAccountWithSellMode ssoid:$ssoid  userName: 卖场模式" )
            // This stores the whole root JSON; handleUseLogout later clears it to an empty string.
            globalConfigRepository.setHuantaiUserInfo(root.toString())
            // The token is derived from the same JSON string that was just stored.
            val token = TokenProvider.instance.getToken(root.toString())

            // handleUseLogin parses this ssoid with toLong and runs to completion before the
            // report below.
            handleUseLogin(
                jsonObject.getString("ssoid"), token,
                jsonObject.getString("userName"), "", ""
            )


            // The report comes only after the login flow has finished, so reportInit sees the
            // final guest or signed-in state.
            scope.launch(Dispatchers.Main) {
                sellModeInitResult(callback)
            }
        }
    }

    /**
     * 初始化账户
     */
    fun initAccount(callback: InitAccountCallback?) {
        // A repeated init after a successful start returns without calling the callback at all.
        if (hasInit) {
            return
        }
        // In visiting mode the logout flow runs in the background, and init fails immediately
        // without waiting for it.
        if (UserManager.isInVisitingMode()) {
            scope.launch(Dispatchers.IO) {
                handleUseLogout()
            }
            callback?.onInitFailed()
            return
        }

        hasInit = true

        Log.d(TAG, " initAccount start userMode:" + UserManager.isInVisitingMode())
        Log.d(TAG,
            " shell mode state :" + SellModeManager.instance.isInSellMode()
        )
        // Sell mode goes through shellModeAccount, which falls back to the virtual account when no
        // one is signed in.
        if (SellModeManager.instance.isInSellMode()) {
            Log.d(TAG, " initAccountWithSellMode isInSellMode true")
            shellModeAccount(callback)
            return
        }



        Log.d(TAG, " isInSellMode = " + SellModeManager.instance.isInSellMode())
        //非卖场模式，正常获取账户信息流程
        AccountAgent.getSignInAccount(
            BaseApp.instance.context,
            "YOUR_ACCOUNT_APP_KEY",
            object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqFinish(result: SignInAccount?) {
                    Log.d(TAG, " initAccountWithSellMode isInSellMode false result =" + result)
                    if (result == null) {
                        Log.d(TAG, "onReqFinish result=null")
                        scope.launch(Dispatchers.Main) {
                            initNoAccountResult(callback)
                        }
                    } else {
                        Log.d(TAG, "onReqFinish result isLogin:" + result.isLogin)
                        scope.launch(Dispatchers.IO) {
                            initAccountResult(result,this@AccountManager, callback)
                        }
                    }
                }

                override fun onReqLoading() {
                }

                override fun onReqStart() {
                }
            }
        )
    }

    /**
     * A null result, or an exception thrown while dispatching, leads to the virtual sell-mode
     * account. Exceptions inside the launched coroutine are not caught by this try.
     */
    private fun shellModeAccount(callback: InitAccountCallback?) {
        AccountAgent.getSignInAccount(
            BaseApp.instance.context,
            "YOUR_ACCOUNT_APP_KEY",
            object : AccountNameTask.onReqAccountCallback<SignInAccount?> {
                override fun onReqFinish(result: SignInAccount?) {
                    Log.d(TAG, " initAccountWithSellMode isInSellMode true result =" + result?.toString())
                    Log.d(
                        TAG,
                        " initAccountWithSellMode isInSellMode true userInfo =" + result?.userInfo?.toString()
                    )

                    try {
                        if (result == null) {
                            initAccountWithSellMode(callback)
                        } else {
                            Log.d(TAG, "onReqFinish result isLogin:" + result.isLogin)
                            scope.launch(Dispatchers.IO) {
                                shellModeResult(result, this@AccountManager, callback)
                            }
                        }
                    } catch (e: Exception) {
                        initAccountWithSellMode(callback)
                    }
                }

                override fun onReqLoading() {}
                override fun onReqStart() {}
            })
    }

    /**
     * 账户退出处理流程
     */
    suspend fun handleUseLogout() {
        Log.d(TAG, "handleUseLogout mIsHandlingLogout:$mIsHandlingLogout")
        // The check and the set happen atomically. The flow starts only when no logout is running
        // and the device is online or no user is loaded yet. For example, when offline with a user
        // already loaded, nothing happens.
        val start = synchronized(this) {
            (!mIsHandlingLogout && (NetworkUtils.isConnected(AppUtil.getAppContext()) || mCurrentUserEntity == null))
                .also { if (it) mIsHandlingLogout = true }
        }
        if (start) {
            //如果有用户则使用当前用户
            mCurrentUserEntity = findUser(0)
            if (mCurrentUserEntity != null) {
                Log.d(TAG, "handleUseLogout find user:${gson.toJson(mCurrentUserEntity)}")
                mCurrentChildEntity = findChild(mCurrentUserEntity!!.cid)
                if (mCurrentChildEntity == null) {
                    mCurrentChildEntity = createDefaultChild()
                }
            } else {
                //无用户则创建一个访客，并关联一个默认子档案
                val avatar = BaseApp.instance.context?.getDrawableUri(R.drawable.graph)
                if (avatar != null) {
                    mCurrentUserEntity =
                        createUser(0, "", "访客", avatar, "", 0)
                }
                Log.d(TAG, "handleUseLogout create user:${gson.toJson(mCurrentUserEntity)}")
                userRepository.addUser(mCurrentUserEntity!!)
                mCurrentChildEntity = createDefaultChild()
                Log.d(TAG, "handleUseLogout create child:${gson.toJson(mCurrentUserEntity)}")
            }


            // The order is: config uid first, then the user is linked to the child's cid and
            // updated, then the child row is written. Listeners are notified only after these
            // writes.
            updateGlobalConfigUid(mCurrentUserEntity!!.uid)
            mCurrentUserEntity!!.cid = mCurrentChildEntity!!.cid
            userRepository.updateUser(mCurrentUserEntity!!)
            childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)


            //通知子档案选择回调，未登录状态子档案未选中，跳转默认首页
            notifyChildArchiveSelected()
            //通知退出
            notifyLogout()
            // Logout notifies GoodFatherLoginCallbacks too, after notifyLogout has reset
            // mIsGoodFatherLogin.
            notifyGoodFatherLogin()
            mIsHandlingLogout = false
            // This clears the user info JSON that initAccountWithSellMode stored.
            globalConfigRepository.setHuantaiUserInfo("")
            Log.d(TAG, "handleUseLogout currentChild:${gson.toJson(mCurrentChildEntity)}")
        }
    }

    /**
     * 账户登录处理过程
     */

    suspend fun handleUseLogin(
        ssoid: String?, token: String?,
        userName: String?, avatarUrl: String?, boundPhone: String?
    ) {
        Log.d(TAG, "handleUseLogin mIsHandlingLogin:$mIsHandlingLogin ssoid:$ssoid")

        // A null or empty ssoid, or a login already in progress, returns silently without touching
        // any state.
        synchronized(this) {
            if (mIsHandlingLogin || TextUtils.isEmpty(ssoid)) {
                return
            }
            //开始处理账户登录，该功能是流程功能
            mIsHandlingLogin = true
        }
        //如果已有用户信息，则使用当前信息，如果没有则创建新的用户信息
        val id = ssoid!!.toLong()
        mCurrentUserEntity = findUser(id)
        Log.d(TAG, "handleUseLogin: mCurrentUserEntity= $mCurrentUserEntity")

        // A known user keeps its stored name, avatar and phone and only gets the new token. A new
        // user exists only in memory until addUser below.
        if (mCurrentUserEntity != null) {
            mCurrentUserEntity!!.token = token
        } else {
            //新用户直接选择默认档案
            mCurrentChildEntity = createDefaultChild()
            mCurrentUserEntity = UserEntity(
                id,
                token,
                userName,
                avatarUrl,
                boundPhone, mCurrentChildEntity!!.cid
            )
        }

        //更新当前用户
        updateGlobalConfigUid(mCurrentUserEntity!!.uid)

        //查询当前用户关联的子档案，当前只能使用默认档案，后续处理过程中再更换为匹配到的档案
        Log.d(TAG, "handleUseLogin try to findChild id:${mCurrentUserEntity!!.cid}")
        // The local child linked to the user is looked up by cid; a new user's cid is 0 from the
        // default child.
        mCurrentChildEntity = findChild(mCurrentUserEntity!!.cid)
        if (mCurrentChildEntity == null) {
            //如果未查询到子档案则使用默认档案
            Log.d(TAG, "handleUseLogin findChild null")
            mCurrentChildEntity = createDefaultChild()
        } else {
            Log.d(TAG, "handleUseLogin findChild id:${mCurrentChildEntity!!.cid}")
        }

        //关联当前使用的档案ID
        mCurrentUserEntity!!.cid = mCurrentChildEntity!!.cid




        // The server's archive list decides the final child. A failed query leaves the local child
        // as it is.
        val result = childrenArchivesRepository.queryHttpChildrenArchives()
        when (result) {
            is Result.Success -> {
                // 查询到服务器子档案信息
                if (result.data.isNotEmpty()) {
                    Log.d(
                        TAG,
                        "onReqFinish queryHttpChildrenArchives size:${result.data.size}"
                    )
                    // A local cid of 0 means the default child, so the first server child is
                    // chosen and its grade copied. For example, server ids [57, 90] with local cid
                    // 0 select 57, while local cid 90 selects 90.
                    val needSelectChildId = if (mCurrentChildEntity!!.cid == 0L) {
                        val firstChildId = result.data[0].id!!
                        mCurrentChildEntity!!.grade = result.data[0].grade
                        firstChildId
                    } else {
                        mCurrentChildEntity!!.cid
                    }

                    // On success the server's sid, id, nick and head overwrite the current child,
                    // and the user is relinked to the new cid. On failure the child keeps a null
                    // sid.
                    val selectChild =
                        childrenArchivesRepository.doSelectHttpChildrenArchives(HttpChildrenArchivesId(needSelectChildId))

                    when (selectChild) {
                        is Result.Success -> {
                            Log.d(
                                TAG,
                                "onReqFinish select child from server success cid: ${gson.toJson(selectChild.data)}"
                            )
                            mCurrentChildEntity?.sid = selectChild.data!!.sid
                            mCurrentChildEntity?.cid = selectChild.data!!.id!!
                            mCurrentChildEntity?.name = selectChild.data!!.nick!!
                            mCurrentChildEntity?.headImg = selectChild.data!!.head
                            mCurrentUserEntity!!.cid = mCurrentChildEntity!!.cid
                        }
                        is Result.Failed -> {
                            Log.d(
                                TAG,
                                "onReqFinish select child from server failed: ${selectChild.exception}"
                            )
                        }
                        else -> {}
                    }
                } else {
                    // 创建默认子档案
                    Log.d(TAG, "onReqFinish queryHttpChildrenArchives is empty")
                    // With no server archives, a default child is created on the server and then
                    // selected; if creation fails, nothing is selected.
                    val child = createDefaultHttpChild()
                    if (child != null) {
                        val selectChild =
                            childrenArchivesRepository.doSelectHttpChildrenArchives(
                                HttpChildrenArchivesId(
                                    child.id!!
                                )
                            )
                        when (selectChild) {
                            is Result.Success -> {
                                Log.d(
                                    TAG,
                                    "onReqFinish select child from server success cid: ${selectChild.data!!.id} sid:${selectChild.data!!.sid}"
                                )
                                mCurrentChildEntity?.sid = selectChild.data!!.sid
                                mCurrentChildEntity?.cid = selectChild.data!!.id!!
                                mCurrentChildEntity?.name = selectChild.data!!.nick!!
                                mCurrentChildEntity?.headImg = selectChild.data!!.head
                                mCurrentChildEntity?.grade = child.grade
                                mCurrentChildEntity?.gradeTerm = child.term!!
                                mCurrentUserEntity!!.cid = mCurrentChildEntity!!.cid
                            }
                            is Result.Failed -> {
                                Log.d(
                                    TAG,
                                    "onReqFinish select child from server failed: ${selectChild.exception}"
                                )
                            }
                            else -> {}
                        }
                    }

                }
            }
            else -> {}
        }


        //所有档案都有sid表明注册完成，否则处于访客模式
        if (mCurrentChildEntity?.sid == null) {
            notifyChildArchiveSelected()
            notifyLogout()
            mIsHandlingLogin = false
            return
        }

        // The goodFatherRepository login outcome only sets its flag and notifies its own
        // callbacks; it never stops the main login.
        uid = mCurrentUserEntity!!.uid.toString()
        val oppReuslt = goodFatherRepository.oppoPadLogin(mCurrentUserEntity!!.uid.toString())
        if (oppReuslt is Result.Success) {
            mIsGoodFatherLogin = true
            notifyGoodFatherLogin()
            Log.d(TAG, "oppoPadLogin  success ${mCurrentUserEntity!!.uid}")
        } else {
            mIsGoodFatherLogin = false
            Log.d(TAG, "oppoPadLogin  fail ${mCurrentUserEntity!!.uid}")
        }

        //处理本地数据
        //这里处理子档案
        childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)
        //更新账户
        userRepository.addUser(mCurrentUserEntity!!)

        Log.d(TAG, "handleUseLogin user entity: ${gson.toJson(mCurrentUserEntity)}")
        Log.d(TAG, "handleUseLogin child entity: ${gson.toJson(mCurrentChildEntity)}")
        //获取全局配置，不存在则创建一个
        val configResult = globalConfigRepository.getGlobalConfig()
        if (configResult is Result.Success && configResult.data.size == 1) {
            configResult.data[0].currentUid = mCurrentUserEntity!!.uid
            globalConfigRepository.updateGlobalConfig(configResult.data[0])
        } else {
            val configEntity = GlobalConfigEntity(
                mCurrentUserEntity!!.uid,
                0, 0, 0, 1, 1, 0, 0, 0, 0
            )
            globalConfigRepository.addGlobalConfig(configEntity)
        }

        //同步登录状态
        syncOnlineStatus()

        notifyChildArchiveSelected()
        notifyLogin()
        // The login flag is cleared last, so a second login waits until notifications have been
        // queued.
        mIsHandlingLogin = false

    }


    /** Reports the end of an init on Main: success once signed in, failure in guest mode. */
    private fun reportInit(callback: InitAccountCallback?) {
        // reportInit decides only from isInGuestMode, so a login that ends without a sid still
        // reports failure.
        if (isInGuestMode()) callback?.onInitFailed() else callback?.onInitSuccess()
    }

    private fun sellModeInitResult(callback: InitAccountCallback?) = reportInit(callback)

    /**
     * No signed-in account information was returned, so init always fails.
     */
    private fun initNoAccountResult(callback: InitAccountCallback?) {
        callback?.onInitFailed()
    }

    /** A signed-in account logs in; a signed-out one falls back to the visitor. */
    private suspend fun signInAccountResult(result: SignInAccount, manager: AccountManager) {
        if (result.isLogin) {
            val info = result.userInfo
            manager.handleUseLogin(info.ssoid, result.token, info.userName, info.avatarUrl, info.boundPhone)
        } else {
            manager.handleUseLogout()
        }
    }

    /**
     * The login or logout runs on the caller's IO context first; only the report switches to Main.
     */
    private suspend fun initAccountResult(result: SignInAccount, manager: AccountManager, callback: InitAccountCallback?) {
        signInAccountResult(result, manager)
        withContext(Dispatchers.Main) { reportInit(callback) }
    }

    /** In sell mode a signed-in account is used as it is; without one, the virtual account. */
    private suspend fun shellModeResult(result: SignInAccount, manager: AccountManager, callback: InitAccountCallback?) {
        if (!result.isLogin) {
            manager.initAccountWithSellMode(callback)
            return
        }
        signInAccountResult(result, manager)
        withContext(Dispatchers.Main) { sellModeInitResult(callback) }
    }

    /**
     * This only removes the EventBus registration; the scope and the listener lists stay as they
     * are.
     */
    fun clear() {
        EventBus.getDefault().unregister(this)

    }

    /**
     * This refresh does not check hasInit and does not report. A null result is only logged, and
     * any other result reruns login or logout on IO before AccountInitializer refreshes.
     */
    fun getSignInAccount() {
        if (UserManager.isInVisitingMode()) {
            return
        }
        AccountAgent.getSignInAccount(
            BaseApp.instance.context,
            "YOUR_ACCOUNT_APP_KEY",
            object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqFinish(result: SignInAccount?) {

                    if (result == null) {

                        Log.d(TAG, "onReqFinish result=null")

                    } else {
                        Log.d(TAG, "onReqFinish result isLogin:" + result.isLogin)
                        scope.launch(Dispatchers.IO) {
                            signInAccountResult(result,this@AccountManager)
                            // the finished sign-in or sign-out reaches the account's other managers
                            KoinJavaComponent.get(AccountInitializer::class.java).refreshAccount()
                        }
                    }

                }

                override fun onReqLoading() {

                }

                override fun onReqStart() {

                }
            }
        )
    }

    /**
     * This applies a child chosen elsewhere. Nothing happens before a current child exists, and
     * entity.id and entity.term must be non-null.
     */
    suspend fun updateSelectedChild(entity: HttpChildrenArchivesEntity) {
        Log.d(
            TAG,
            "updateSelectedChild HttpChildrenArchivesEntity:" + Gson().toJson(entity)
        )

        if (mCurrentChildEntity == null) {
            Log.d(TAG, "updateChildFromHttpChild mCurrentChildEntity is null")
            return
        }
        // the selected child's own row (its rules, times, switches), not the previous child's
        findChild(entity.id!!)?.let { mCurrentChildEntity = it }

        // The server fields, including sid, overwrite the current child, so a selected child with
        // a sid ends guest mode.
        mCurrentChildEntity!!.cid = entity.id!!
        mCurrentChildEntity!!.sid = entity.sid
        mCurrentChildEntity!!.name = entity.nick
        mCurrentChildEntity!!.headImg = entity.head
        mCurrentChildEntity!!.grade = entity.grade
        mCurrentChildEntity!!.gradeTerm = entity.term!!

        // The child row is written first, then the user is relinked to its cid, then listeners get
        // onChildArchiveSelected.
        childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)
        mCurrentUserEntity!!.cid = mCurrentChildEntity!!.cid
        userRepository.updateUser(mCurrentUserEntity!!)
        Log.d(TAG, "updateSelectedChild updateUser ${gson.toJson(mCurrentUserEntity)}")
        Log.d(TAG, "updateSelectedChild updateChild ${gson.toJson(mCurrentChildEntity)}")

        notifyChildArchiveSelected()


    }

    /**
     * 兼容选择档案中的销毁重建页，选中的档案肯定是当前档案，只需要更新当前选中档案信息即可
     */
    suspend fun onSelectedChildUpdate(entity: HttpChildrenArchivesEntity) {
        Log.d(
            TAG,
            "onSelectedChildUpdate HttpChildrenArchivesEntity:" + Gson().toJson(entity)
        )

        if (mCurrentChildEntity == null) {
            Log.d(TAG, "updateChildFromHttpChild mCurrentChildEntity is null")
            return
        }

        mCurrentChildEntity!!.cid = entity.id!!
        mCurrentChildEntity!!.name = entity.nick
        mCurrentChildEntity!!.headImg = entity.head
        mCurrentChildEntity!!.grade = entity.grade
        mCurrentChildEntity!!.gradeTerm = entity.term!!

        childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)

        if (mCurrentChildEntity == null) {
            Log.d(TAG, "mCurrentChildEntity is null")
            return
        }
        notifySelectedChildArchiveChanged()

    }

    /**
     * This returns null unless the config read succeeds with exactly one row.
     */
    suspend fun getGlobalConfigUid(): Long? {
        val configResult = globalConfigRepository.getGlobalConfig()
        if (configResult is Result.Success && configResult.data.size == 1) {

            return configResult.data[0].currentUid
        }
        return null
    }


    /**
     * With zero rows or several, the update is skipped silently; the login flow adds a row later
     * when none exists.
     */
    suspend fun updateGlobalConfigUid(uid: Long) {
        val configResult = globalConfigRepository.getGlobalConfig()
        if (configResult is Result.Success && configResult.data.size == 1) {
            configResult.data[0].currentUid = uid
            globalConfigRepository.updateGlobalConfig(configResult.data[0])
        }
        Log.d(TAG, "updateGlobalConfigUid uid:$uid")
    }

    /**
     * This returns the first matching row. A failed query and an empty result both give null.
     */
    suspend fun findUser(uid: Long): UserEntity? {
        Log.d(TAG, "findUser uid:$uid")
        val gson = Gson()
        val userResult = userRepository.getUserByUid(uid)
        if (userResult is Result.Success) {
            if (userResult.data.isNotEmpty()) {
                val user = userResult.data[0]
                Log.d(TAG, "findUser user:${gson.toJson(user)}")
                return user
            } else {
                Log.d(TAG, "findUser empty")
                return null
            }
        } else {
            Log.d(TAG, "findUser failed")
            return null
        }
    }

    /**
     * Like findUser, this returns the first match, and null on failure or no match.
     */
    suspend fun findChild(cid: Long): ChildrenArchivesEntity? {
        val childResult = childrenArchivesRepository.getChildrenArchivesByCid(cid)
        if (childResult is Result.Success && childResult.data.isNotEmpty()) {
            return childResult.data[0]
        }
        return null
    }

    /**
     * The default child is saved to the server, and the server's copy with its id is returned. A
     * failure is logged and gives null.
     */
    suspend fun createDefaultHttpChild(): HttpChildrenArchivesEntity? {
        val avatar = BaseApp.instance.context?.getDrawableUri(R.drawable.graph)
        val child = HttpChildrenArchivesEntity(
            avatar,
            true, "孩子001", 1, "A"
        )
        val result = childrenArchivesRepository.saveChildrenArchives(child)
        if (result is Result.Success) {
            return result.data
        } else if (result is Result.Failed) {
            Log.d(
                TAG,
                "createDefaultHttpChild failed :${result.exception}"
            )
        }
        return null
    }

    /**
     * This builds an unsaved in-memory child with cid 0 and a null sid, so a user holding it stays
     * in guest mode until a server child is selected.
     */
    fun createDefaultChild(): ChildrenArchivesEntity {
        Log.d(TAG, "createDefaultChild start")
        val avatar = BaseApp.instance.context?.getDrawableUri(R.drawable.graph)
        return ChildrenArchivesEntity(
            0L,
            null,
            "访客",
            avatar,
            256,
            0,
            0,
            0,
            2L,
            0L,
            0L,
            0L,
            0,
            0L,
            0,
            0L,
            0L,
            "A"
        )
    }

    /**
     * The user row is inserted before the entity is returned.
     */
    suspend fun createUser(
        uid: Long,
        token: String?,
        name: String?,
        avatar: String?,
        phone: String?,
        cid: Long
    ): UserEntity {
        val entity = UserEntity(
            uid,
            token,
            name,
            avatar,
            phone, cid
        )
        userRepository.addUser(entity)
        return entity
    }

    /**
     * In guest mode this getter writes grade 256 into the shared child object before returning it,
     * so the stored entity changes too.
     */
    fun getCurrentChildArchive(): ChildrenArchivesEntity? {
        if (mCurrentChildEntity != null && isInGuestMode()) {
            mCurrentChildEntity!!.grade = 256
        }

        return mCurrentChildEntity
    }

    /**
     * The child is read when the coroutine runs on Main, so listeners see the latest child, not
     * the one logged here.
     */
    fun notifySelectedChildArchiveChanged() {
        Log.d(
            TAG,
            "notifySelectedChildArchiveChanged cid:${mCurrentChildEntity?.cid} callbacks size ${callbacks.size}"
        )
        scope.launch(Dispatchers.Main) {
            callbacks.forEach {
                it.onSelectedChildChanged(mCurrentChildEntity!!)
            }
        }
    }

    /**
     * Same dispatch as notifySelectedChildArchiveChanged, but it calls onChildArchiveSelected.
     */
    fun notifyChildArchiveSelected() {
        Log.d(
            TAG,
            "notifyChildArchiveSelected cid:${mCurrentChildEntity?.cid} sid:${mCurrentChildEntity?.sid}  callbacks size ${callbacks.size} "
        )
        scope.launch(Dispatchers.Main) {
            callbacks.forEach {
                it.onChildArchiveSelected(mCurrentChildEntity!!)
            }
        }
    }


    /**
     * The login is announced three ways: MessageEvent(10) on EventBus and LoginState immediately,
     * then AccountCallbacks on Main.
     */
    fun notifyLogin() {
        EventBus.getDefault().post(MessageEvent(10))
        LoginState.login()
        Log.d(TAG, "notifyLogin")
        scope.launch(Dispatchers.Main) {
            callbacks.forEach {
                it.onLogin()
            }
        }
    }

    /**
     * Only GoodFatherLoginCallbacks are notified, on Main; the flag is not changed here.
     */
    fun notifyGoodFatherLogin() {
        Log.d(TAG, "notifyGoodFatherLogin")
        scope.launch(Dispatchers.Main) {
            goodFatherLoginCallbacks.forEach {
                it.onLogin()
            }
        }
    }


    /**
     * LoginState and the good-father flag are reset immediately; AccountCallbacks hear onLogout
     * later on Main.
     */
    fun notifyLogout() {
        LoginState.logout()
        mIsGoodFatherLogin = false
        Log.d(TAG, "notifyLogout")
        scope.launch(Dispatchers.Main) {
            callbacks.forEach {
                it.onLogout()
            }
        }
    }


    /**
     * A new listener is brought up to date at once, on the caller's thread: first the current
     * child, then onLogin unless in guest mode.
     */
    fun addCallback(callback: AccountCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        if (mCurrentChildEntity != null) {
            callback.onChildArchiveSelected(mCurrentChildEntity!!)
        }

        if (!isInGuestMode()) {
            callback.onLogin()
        }
    }

    /**
     * As with addCallback, a signed-in state is replayed at once on the caller's thread.
     */
    fun addGoodFatherLoginCallback(callback: GoodFatherLoginCallback) {
        if (!goodFatherLoginCallbacks.contains(callback)) {
            goodFatherLoginCallbacks.add(callback)
        }
        if (!isInGuestMode()) {
            callback.onLogin()
        }
    }


    fun removeCallback(callback: AccountCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }


    /**
     * Each config flag is true only when its stored value is 1. Without exactly one config row the
     * entity is sent with its defaults. currentUid carries the child's cid, and huantaiOpenid
     * carries the config uid.
     */
    suspend fun syncOnlineStatus() {

        val onlineStateSyncEntity = HttpOnlineStateSyncEntity()
        val configResult = globalConfigRepository.getGlobalConfig()
        if (configResult is Result.Success && configResult.data.size == 1) {
            onlineStateSyncEntity.authority = configResult.data[0].authority == 1
            onlineStateSyncEntity.darkLightReminder =
                configResult.data[0].darkLightReminder == 1
            onlineStateSyncEntity.distanceReminder = configResult.data[0].distanceReminder == 1
            onlineStateSyncEntity.eyeProtectionMode = configResult.data[0].eyeProtectionMode == 1
            onlineStateSyncEntity.sittingPostureReminder =
                configResult.data[0].sittingPostureReminder == 1

            onlineStateSyncEntity.huantaiOpenid = configResult.data[0].currentUid.toString()
            onlineStateSyncEntity.currentUid = mCurrentChildEntity!!.cid
            onlineStateSyncEntity.deviceId = StdIDSDK.getDUID(BaseApp.instance.context)
            onlineStateSyncEntity.deviceName = Build.MODEL

            // Builds a "yyyy-MM-ddTHH:mm:ss" string from the single recoveryUseTime stamp.
            var timeStr = ""
            // Two formats of the same stamp are joined with "T" to form an ISO-like local
            // date-time.
            timeStr += DateExt.timeStamp2Date(mCurrentChildEntity!!.recoveryUseTime, "yyyy-MM-dd")
            timeStr += "T"
            timeStr += DateExt.timeStamp2Date(mCurrentChildEntity!!.recoveryUseTime, "HH:mm:ss")
            onlineStateSyncEntity.forcedRestEndTime = timeStr

        }

        Log.d(
            TAG,
            "syncOnlineStatus id:${onlineStateSyncEntity.currentUid}  huantaiId:${onlineStateSyncEntity.huantaiOpenid}"
        )

        childrenArchivesRepository.syncOlineState(onlineStateSyncEntity)

    }

    /**
     * The local row is updated first, then the server copy, then listeners get
     * onSelectedChildChanged. A null current child makes the launched work throw.
     */
    fun updateCurrentChildGrade(gradeCal: Int, gradeTerm: String) {
        scope.launch( Dispatchers.IO ) {
            mCurrentChildEntity?.grade = gradeCal
            mCurrentChildEntity?.gradeTerm = gradeTerm
            childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)

            // The grade falls back to 1 only when the child's grade is null.
            val grade = mCurrentChildEntity!!.grade ?: 1
            Log.d(TAG," gradeTerm: $gradeTerm")
            childrenArchivesRepository.saveChildrenArchives(
                HttpChildrenArchivesEntity(
                    mCurrentChildEntity!!.headImg,
                    mCurrentChildEntity!!.cid,
                    mCurrentChildEntity!!.sid,
                    true,
                    mCurrentChildEntity!!.name,
                    grade,
                    gradeTerm
                )
            )
            notifySelectedChildArchiveChanged()
        }
    }

    /**
     * The latest VIP info is kept for getUserMemberVIPInfo and pushed to AccountCallbacks on Main.
     */
    fun updateUserMemberVIPInfo(userMemberVIPInfo: UserMemberVIPInfo) {
        this.userMemberVIPInfo = userMemberVIPInfo
        scope.launch (Dispatchers.Main) {
            callbacks.forEach {
                it.onMemberVIPInfo(userMemberVIPInfo)
            }
        }
    }

    fun getUserMemberVIPInfo(): UserMemberVIPInfo? {
        return this.userMemberVIPInfo
    }

    /**
     * Without a current child nothing happens. Otherwise the value is set at once, and the row is
     * updated through updateChildrenArchives rather than addOrReplace.
     */
    fun updateLockAppMarket(lockAppMarket:Int) {
        mCurrentChildEntity?.let {
            it.lockAppMarket = lockAppMarket
            scope.launch(Dispatchers.IO) {
                childrenArchivesRepository.updateChildrenArchives(it)
            }
        }
    }

    /**
     * 关闭应用锁定应用市场开关
     */
    fun turnOffLockAppMarketSwitch() {
        // Setting the switch is skipped without a child, but the launched save still requires one.
        mCurrentChildEntity?.lockAppMarket = 0
        scope.launch(Dispatchers.IO) {
            childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)
        }
    }

    /**
     * 打开应用锁定应用市场开关
     */
    fun turnOnLockAppMarketSwitch() {
        // This mirrors turnOffLockAppMarketSwitch, writing 1 instead of 0.
        mCurrentChildEntity?.lockAppMarket = 1
        scope.launch(Dispatchers.IO) {
            childrenArchivesRepository.addOrReplaceChildrenArchives(mCurrentChildEntity!!)
        }
    }

    /**
     * 卖场模式下判断当前账户手机号是否以888开头
     */
    fun isShell888Account(): Boolean {
        // Outside sell mode this is always false; a null user or phone also gives false.
        if (SellModeManager.instance.isInSellMode()) {
            Log.d(
                TAG,
                "getShellNot888Account: mCurrentUserEntity== ${mCurrentUserEntity}"
            )
            if (mCurrentUserEntity?.phone?.startsWith("888") == true) {
                return true
            }
        }

        return false
    }

    /**
     * A user with uid 0 is a guest. uid 123 with a null child sid is also a guest. uid 123 with a
     * child sid set is signed in.
     */
    fun isInGuestMode(): Boolean {
        if (mCurrentUserEntity == null) {
            return true
        }
        return mCurrentUserEntity!!.uid == 0L || mCurrentChildEntity?.sid == null
    }

    /**
     * The notify methods call these on Main. addCallback calls onChildArchiveSelected and onLogin
     * directly on the caller's thread.
     */
    interface AccountCallback {
        fun onChildArchiveSelected(child: ChildrenArchivesEntity)
        fun onSelectedChildChanged(child: ChildrenArchivesEntity)
        fun onLogin()
        fun onMemberVIPInfo(userMemberVIPInfo: UserMemberVIPInfo)
        fun onLogout()
    }

    /**
     * The init paths always call this on Main, with exactly one of these methods per reported
     * init.
     */
    interface InitAccountCallback {
        fun onInitSuccess()
        fun onInitFailed()
    }

    /**
     * notifyGoodFatherLogin calls this on Main; addGoodFatherLoginCallback calls it at once when
     * not in guest mode.
     */
    interface GoodFatherLoginCallback {
        fun onLogin()
    }

    /**
     * This cancels running and queued launches but keeps the scope and the EventBus registration;
     * clear() handles the registration.
     */
    fun onDestroy() {
        job.cancelChildren()
    }
}
