/*
 * Acts as the single entry point that a host app calls to start the SDK, register a user and open
 * plugin apps with the user's current textbook context. Almost every public call first passes
 * through interceptInit, which requires both that App reports initialisation and that a token is
 * stored in MMKVUtil. Each launchAppX method resolves the target package and class, often reads
 * the current book and chapter for a subject and grade from DataHelp, and packs them into Intent
 * extras. All launches end in launchApp, which checks the network, waits, verifies plugin
 * dependencies and then starts the activity through DPCore or shows a download or update dialog.
 * The object holds shared mutable state: the child id, the promotion flag, the auth listener and a
 * pending intent that continueLaunch replays after an update.
 */
package com.garsavel.oppo.sdk

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.garsavel.oppo.sdk.data.bean.AlbumTreeBean
import com.garsavel.oppo.sdk.data.bean.AppBean
import com.garsavel.oppo.sdk.data.constant.Constant
import com.garsavel.oppo.sdk.data.db.AppDataBase
import com.garsavel.oppo.sdk.data.db.DataHelp
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.data.db.table.VipInfoBean
import com.garsavel.oppo.sdk.data.mmkv.MMKVUtil
import com.garsavel.oppo.sdk.data.network.AppRepository
import com.garsavel.oppo.sdk.enums.DialogType
import com.garsavel.oppo.sdk.interfaces.IBookChangeListener
import com.garsavel.oppo.sdk.interfaces.IBuyVipListener
import com.garsavel.oppo.sdk.interfaces.IJxwAuthListener
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.garsavel.oppo.sdk.jetpackmvvm.util.EnvironmentUtil
import com.garsavel.oppo.sdk.manager.ActivityManager
import com.garsavel.oppo.sdk.manager.BookChangeManager
import com.garsavel.oppo.sdk.manager.DPCoreManager
import com.garsavel.oppo.sdk.manager.PluginAppManager
import com.garsavel.oppo.sdk.manager.RouteManager
import com.garsavel.oppo.sdk.ui.loading.LoadingDialogActivity
import com.garsavel.oppo.sdk.util.Logger
import com.garsavel.oppo.sdk.util.NetworkStatus
import com.garsavel.oppo.sdk.util.ToastUtils
import com.qihoo.droidplugin.DPCore
import com.tonyodev.fetch2.FetchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Being a Kotlin object, this is one process-wide instance, so childId, promotionMode, tempIntent
 * and the listener are shared by every caller and survive until the process ends; releaseSdk
 * resets only the handler.
 */
object JxwManager : IJxwManager {


    /**
     * Created lazily on the main looper by getHandler and set back to null by releaseSdk.
     */
    private var mHandler: Handler? = null
    private fun getHandler() {
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
    }

    /**
     * Starts empty and is overwritten by changeChild, which setAuth also calls, so the last call
     * wins.
     */
    private var childId: String = ""
    /**
     * Read by launchApp, which sends it as the isPromotionMode extra, and by vipWindowsChange,
     * which turns it into 1 or 0 for the vip request.
     */
    private var promotionMode: Boolean = false
    /**
     * Fixed at 0 and passed to every DPCore call here (launch, isInstalled, getPackageInfo), so
     * all plugin operations use the same channel.
     */
    private val channelId = 0
    fun getChannelId() = channelId

    /**
     * Held only for getListener to return; setJxwAuthListener replaces any earlier listener
     * without notifying it.
     */
    private var initListener: IJxwAuthListener? = null

    /**
     * Logged by every gated method when interceptInit fails, so a not-initialised and a
     * not-authorised caller both see this same message; interceptInit itself logs which check
     * failed.
     */
    private fun showNotInit() {
        Logger.getLogger().e("当前鉴权SDK未初始化或未注册")
    }

    /**
     * Guarded by hasInit, so App.init runs at most once; a second call leaves the first
     * Application in place and only logs an error.
     */
    override fun init(application: Application) {
        if (!hasInit()) {
            Logger.getLogger().i("SDKManager init() versionCode:${BuildConfig.SDK_VERSION}")
            App.init(application)
        } else {
            Logger.getLogger().e("重复初始化")
        }
    }

    /**
     * Stores the device id, records the child and asks for registration, but only after init;
     * before init it logs and returns without storing anything. Any exception thrown while storing
     * or registering is caught and logged, not rethrown.
     */
    override fun setAuth(openId: String, childId: String, platform: String?) {
        // A non-null environment from EnvironmentUtil takes priority, and the platform argument is
        // used only when that value is null.
        val envStr = EnvironmentUtil.environment ?: platform

        Logger.getLogger().i("SDKManager setAuth() openId:$openId userId:$childId  environment:${envStr}")

        if (!hasInit()) {
            Logger.getLogger().e("SDKManager hasInit failed")
            return
        }
        try {
            // An empty openId keeps whatever deviceSn was saved before, so getOpenId can still
            // return an earlier id.
            if (openId.isNotEmpty()) {
                MMKVUtil.deviceSn = openId
            }


            // The child id is stored before checkRegister runs, so the registration call and
            // anything it triggers can already read the new value through getChild.
            changeChild(childId)
            appViewModel.checkRegister(openId, childId, envStr, true)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e(" setAuth() failed error:${e.message}")
        }
    }

    /**
     * Always returns true; the id is stored as given, including an empty string.
     */
    override fun changeChild(childId: String): Boolean {
        this.childId = childId
        return true
    }

    override fun getChild(): String {
        return this.childId
    }

    override fun getOpenId(): String {
        return MMKVUtil.deviceSn
    }

    fun getListener(): IJxwAuthListener? {
        return initListener
    }

    /**
     * Delegates to App, so this object keeps no init flag of its own.
     */
    override fun hasInit(): Boolean {
        return App.isInit()
    }

    override fun setJxwAuthListener(listener: IJxwAuthListener): Boolean {
        initListener = listener
        return true
    }

    /**
     * Auth means only that a non-empty token is stored in MMKVUtil; the token's validity is not
     * checked here.
     */
    override fun hasAuth(): Boolean {
        return MMKVUtil.token.isNotEmpty()
    }

    override fun addBookChangeListener(bookChangeListener: IBookChangeListener) {
        BookChangeManager.instance.addListener(bookChangeListener)
    }

    override fun removeBookChangeListener(bookChangeListener: IBookChangeListener) {
        BookChangeManager.instance.removeListener(bookChangeListener)
    }

    override fun lastChapter(subject: String, grade: String, actionCallback: IBookChangeListener?) {
    }

    override fun nextChapter(subject: String, grade: String, actionCallback: IBookChangeListener?) {
    }

    /**
     * After the gate, the callback is always invoked synchronously; with no saved book for this
     * subject and grade all three arguments are null.
     */
    override fun getCurrentBookInfo(
        subject: String,
        grade: String,
        dataCallback: IBookChangeListener
    ) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        // Returns null when the user has not chosen a book for this subject and grade; the safe
        // calls below turn that into three nulls.
        val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
        dataCallback.onBookChange(
            currentBookInfo?.book,
            currentBookInfo?.catalog,
            currentBookInfo?.children
        )
    }

    override fun getUpdateAppList(dataCallback: IJxwCallback<List<AppBean>>) {
    }

    /**
     * Both album-tree methods share one path and differ only in the id taken from EnvironmentUtil;
     * the results reach the caller through dataCallback.
     */
    override fun getXxAlbumTreeList(dataCallback: IJxwCallback<List<AlbumTreeBean>>) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        appViewModel.albumTreeList(EnvironmentUtil.xxsyId, dataCallback)
    }

    override fun getYeAlbumTreeList(dataCallback: IJxwCallback<List<AlbumTreeBean>>) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        appViewModel.albumTreeList(EnvironmentUtil.yesyId, dataCallback)
    }

    override fun createDownloadApp(appInfo: AppBean) {
    }

    override fun launchUpdateList() {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        RouteManager.gotoUpdateList()
    }

    /**
     * Like the other launchers, the gate is checked here and again inside launchApp; the try block
     * turns any exception from building or starting the intent into a log line.
     */
    override fun launchAppKslx(grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.KSLX_PKGNAME,
                Constant.KSLX_CLASSNAME
            )
            intent.putExtra("grade", grade)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppKslx exception")
        }
    }

    /**
     * Only a fixed StartArgs extra of 0 is sent to the target; the grade argument is not placed in
     * the intent.
     */
    override fun launchAppXwcd(grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.ZNCD_PKGNAME,
                Constant.ZNCD_CLASSNAME
            )
            intent.putExtra("StartArgs", 0)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppXwcd exception")
        }
    }

    override fun launchAppAiKyls(grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.AI_KYLS_PKGNAME,
                Constant.AI_KYLS_CLASSNAME
            )
            intent.putExtra("grade", grade)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppAiKyls exception")
        }
    }

    /**
     * Checks connectivity before the init gate, which is the opposite order to launchApp. Unlike
     * most launchers it has no try block, so an exception escapes to the caller.
     */
    override fun launchSelectBook(subject: String, grade: String) {

        // App.instance is asserted non-null, so calling this before App has an instance throws
        // instead of showing the dialog.
        if (NetworkStatus.isConnected(App.instance!!).not()) {
            RouteManager.showNotNetworkDialog()
            return
        }

        if (!interceptInit()) {
            showNotInit()
            return
        }
        RouteManager.launchSelectBook(subject, grade)
    }


    /**
     * Opens the catalog for the saved book, or prompts the user to pick a book when none is saved
     * for this subject and grade.
     */
    override fun launchSelectChapters(subject: String, grade: String) {
        try {
            if (NetworkStatus.isConnected(App.instance!!).not()) {
                RouteManager.showNotNetworkDialog()
                return
            }
            if (!interceptInit()) {
                showNotInit()
                return
            }
            // A null result means no book is saved for this pair and routes to the select-book
            // dialog.
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                // book is asserted non-null; a saved record with a null book throws here and is
                // caught and logged below.
                RouteManager.gotoCatalog(
                    currentBookInfo.book!!,
                    currentBookInfo.catalog,
                    currentBookInfo.children
                )
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchSelectChapters exception")
        }
    }

    private fun notSelectBook(subject: String, grade: String) {
        RouteManager.showNotSelectBookDialog(subject, grade)
    }

    /**
     * Every launcher funnels into this method, which runs the init gate, then the network check,
     * then the dependency check, and only then starts the plugin. Because the work runs in a
     * coroutine, this method returns before the activity starts; the loading screen shown first is
     * closed at the end of that coroutine.
     */
    private fun launchApp(intent: Intent) {
        if (!interceptInit()) {
            showNotInit()
            return
        }

        // Runs after the gate, so without init or a token the user sees no network dialog, only
        // the log.
        if (NetworkStatus.isConnected(App.instance!!).not()) {
            RouteManager.showNotNetworkDialog()
            return
        }
        RouteManager.showLoading()
        // A new scope is built on each call and not stored, so nothing here cancels an earlier
        // launch still in progress.
        val scope = CoroutineScope(Job() + Dispatchers.Main)
        Logger.getLogger().d("launch start")
        // Runs on the IO dispatcher even though the scope's default is Main; gotoDownloadApp
        // switches back to Main for its UI work.
        scope.launch(Dispatchers.IO) {
            // When dataClear returns true the wait is 2000 ms, otherwise 500 ms, before the
            // dependency checks run.
            if (appViewModel.dataClear(null)) {
                //等待
                delay(2000)
            } else {
                delay(500)
            }
            // An intent with no component gives an empty package name, and dependencies are then
            // looked up for that empty string.
            val pkgName = intent.component?.packageName ?: ""
            val dependPkgs = Constant.getDependModule(pkgName)
            // Dependencies that are not installed are checked before updates, so a missing module
            // always shows the download dialog even if others also need updating.
            val notInstallApk = appViewModel.getNotInstallApk(dependPkgs)
            if (notInstallApk.isEmpty()) {
                // Reached only when every dependency is installed; a non-empty result means at
                // least one needs an update.
                val updateApk = appViewModel.getUpdateApk(dependPkgs)
                if (updateApk.isEmpty()) {
                    // User id, promotion flag and token are added only at launch time, so an
                    // intent kept in tempIntent gets fresh values when it is replayed.
                    intent.putExtra("userId", DataHelp.getDataUserId())
                    intent.putExtra("isPromotionMode", promotionMode)
                    intent.putExtra("token", MMKVUtil.token)
                    DPCore.launchAppActivity(intent, channelId)
                    // Clearing here means continueLaunch does nothing once a launch has gone
                    // through.
                    tempIntent = null
                } else {
                    // Kept so continueLaunch can replay this same launch once the update is done.
                    tempIntent = intent
                    gotoDownloadApp(pkgName, updateApk, DialogType.UPDATE_APP.value)
                }
            } else {
                // tempIntent is not touched on this path, so an intent saved by an earlier update
                // case stays in place.
                gotoDownloadApp(pkgName, notInstallApk, DialogType.DOWNLOAD_APP.value)
            }
            Logger.getLogger().d("launch ing")
            // Both branches wait 500 ms before closing the loading screen, giving the next screen
            // time to open first.
            delay(500)
            ActivityManager.finishActivity(LoadingDialogActivity::class.java)
        }
        // Logged as soon as the coroutine is scheduled, so it appears before "launch ing" and
        // before the target starts.
        Logger.getLogger().d("launch end")
    }

    /**
     * Holds the one intent waiting on an update; a later update case overwrites it.
     */
    var tempIntent: Intent? = null
    /**
     * Shows a dialog for the modules in pkgs only when no download task for this module is already
     * stored; otherwise it advances PluginAppManager and shows a toast. For example, with an
     * UPDATE_APP type and no stored task the update dialog opens; with a stored task the toast
     * uses the htgx string.
     */
    suspend fun gotoDownloadApp(
        pkgName: String,
        pkgs: ArrayList<String>,
        dialogType: Int
    ) {
        // Runs on Main, because the dialogs and the toast are UI work and the caller is on IO.
        withContext(Dispatchers.Main) {
            val moduleName = Constant.getModuleName(pkgName)
            val downAppTaskDao =
                AppDataBase.getDatabase(App.instance!!).downAppTaskDao()
            val data =
                downAppTaskDao.queryDataByTaskName(moduleName)
            // A null or empty task list means no download is recorded for this module, so the user
            // is asked to start one.
            if (data.isNullOrEmpty()) {
                if (dialogType == DialogType.UPDATE_APP.value) {
                    RouteManager.showUpdateAppDialog(
                        moduleName, pkgs,
                        DialogType.UPDATE_APP.value
                    )
                } else {
                    RouteManager.showDownAppDialog(
                        moduleName, pkgs,
                        DialogType.DOWNLOAD_APP.value
                    )
                }
            } else {
                // A task already exists, so the queue is moved on and the user is told instead of
                // seeing a second dialog.
                PluginAppManager.nextTask()
                ToastUtils.makeText(
                    App.instance!!,
                    App.instance!!.getString(
                        if (dialogType == DialogType.DOWNLOAD_APP.value) {
                            R.string.htxz
                        } else {
                            R.string.htgx
                        }
                    )
                )
            }
        }
    }

    /**
     * Replays the intent held from the last update case through launchApp, repeating the gate,
     * network, wait and dependency checks.
     */
    fun continueLaunch() {
        if (tempIntent != null) {
            launchApp(tempIntent!!)
        }
    }

    /**
     * Needs a saved book for the subject and grade. The target depends on the publisher, and the
     * chapter extras come from the child catalog when one is set, otherwise from the top catalog.
     */
    override fun launchAppKbdd(subject: String, grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                val bookIsbn = currentBookInfo.book?.bookIsbn ?: ""
                val associationBean =
                    AppDataBase.getDatabase(App.instance!!).associationDao()
                        .queryDataByIsbn(bookIsbn)
                // With no cached association for this ISBN, a fetch is started with no callback
                // and the launch carries on without waiting for it.
                if (associationBean == null) {
                    getAssociationData(bookIsbn, null)
                } else {
                    // Only an explicit false blocks the launch; a null haveDataBook is treated
                    // like true.
                    if (associationBean.haveDataBook == false) {
                        ToastUtils.makeText(
                            App.instance!!,
                            App.instance!!.getString(R.string.book_not_support_kbdd)
                        )
                        return
                    }
                }
                // A publisher whose short name matches the rjs string goes through the download
                // package, which gets the real target's package, class and module id as extras;
                // any other publisher opens the target directly.
                if (currentBookInfo.book?.publisher?.shortName == App.instance!!.getString(R.string.rjs)) {
                    intent.setClassName(
                        Constant.DOWNLOAD_PKGNAME,
                        Constant.DOWNLOAD_ISBN
                    )
                    intent.putExtra("pkgName", Constant.TBDD_PKGNAME)
                    intent.putExtra("className", Constant.TBDD_CLASSNAME)
                    intent.putExtra("moduleId", AppRepository.MODULE_ID_TBDD)
                } else {
                    intent.setClassName(
                        Constant.TBDD_PKGNAME,
                        Constant.TBDD_CLASSNAME
                    )
                }
                intent.putExtra("isbn", bookIsbn)
                // With a child selected the name joins both levels with a hyphen, e.g. catalog
                // "Unit 1" and child "Lesson 2" give "Unit 1-Lesson 2", and the child's mid and
                // page are used.
                if (currentBookInfo.children != null) {
                    intent.putExtra(
                        "bookMName",
                        currentBookInfo.catalog?.catalogName + "-" +
                                currentBookInfo.children?.catalogName
                    )
                    intent.putExtra(
                        "bookMid",
                        currentBookInfo.children?.mid
                    )
                    intent.putExtra(
                        "page",
                        currentBookInfo.children?.pageNum
                    )
                } else {
                    intent.putExtra(
                        "bookMName",
                        currentBookInfo.catalog?.catalogName
                    )
                    intent.putExtra(
                        "bookMid",
                        currentBookInfo.catalog?.mid
                    )
                    intent.putExtra("page", currentBookInfo.catalog?.pageNum)
                }
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppKbdd exception")
        }
    }

    /**
     * The public Tbsp and Zsdsp calls share one private overload and differ only in the isZsd
     * flag, false here and true for Zsdsp.
     */
    override fun launchAppTbsp(subject: String, grade: String) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        launchAppTbsp(subject, grade, false)
    }

    override fun launchAppZsdsp(subject: String, grade: String) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        launchAppTbsp(subject, grade, true)
    }

    /**
     * Builds an intent for the same plugin class in both modes; itemIndex is sent only when a
     * child catalog is set, while menuIndex always comes from the top catalog.
     */
    private fun launchAppTbsp(subject: String, grade: String, isZsd: Boolean) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                val intent = Intent()
                intent.setClassName(
                    Constant.JPKC_PKGNAME,
                    Constant.TBSP_CLASSNEMAE
                )
                if (currentBookInfo.children != null) {
                    intent.putExtra(
                        "bookMName",
                        currentBookInfo.catalog?.catalogName + "-" +
                                currentBookInfo.children?.catalogName
                    )
                    intent.putExtra("bookMid", currentBookInfo.children?.mid)
                    intent.putExtra("itemIndex", currentBookInfo.children?.position)
                } else {
                    intent.putExtra("bookMName", currentBookInfo.catalog?.catalogName)
                    intent.putExtra("bookMid", currentBookInfo.catalog?.mid)
                }

                // Set in both branches, so the target always gets the top catalog position even
                // when a child is selected.
                intent.putExtra("menuIndex", currentBookInfo.catalog?.position)
                intent.putExtra("isZsd", isZsd)
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppTbsp exception")
        }
    }

    /**
     * Wraps launchTbfd with the language subject string and a fixed function label; Zcxx, Tblx and
     * Dcxx below follow the same pattern.
     */
    override fun launchAppKbbs(grade: String) {
        launchTbfd(
            grade,
            App.instance!!.getString(R.string.subject_yw),
            "背课文",
        )
    }

    override fun launchAppZcxx(grade: String) {
        launchTbfd(
            grade,
            App.instance!!.getString(R.string.subject_yw),
            "字词学习",
        )
    }

    /**
     * Picks the function label by comparing the subject with localized strings: the math subject
     * string gets one label, the English subject string another, and any other subject gets the
     * general label.
     */
    override fun launchAppTbfd(subject: String, grade: String) {
        when (subject) {
            App.instance!!.getString(R.string.subject_sx) -> {
                launchTbfd(
                    grade,
                    subject,
                    "例题解析",
                )
            }
            App.instance!!.getString(R.string.subject_yy) -> {
                launchTbfd(
                    grade,
                    subject,
                    "知识归纳",
                )
            }
            else -> {
                launchTbfd(
                    grade,
                    subject,
                    "同步辅导",
                )
            }
        }
    }

    override fun launchAppTblx(subject: String, grade: String) {
        launchTbfd(
            grade,
            subject,
            "同步测试",
        )
    }

    override fun launchAppDcxx(grade: String) {
        launchTbfd(
            grade,
            App.instance!!.getString(R.string.subject_yy),
            "单词学习",
        )
    }

    /**
     * Uses the language subject string; the bookMid extra is the child catalog's mid, so it is
     * null when no child is selected.
     */
    override fun launchAppZctx(grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            //语文
            val subject = App.instance!!.getString(R.string.subject_yw)
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                intent.setClassName(
                    Constant.TXRW_PKGNAME,
                    Constant.ZCTX_CLASSNAME
                )
                intent.putExtra("isbn", currentBookInfo.book?.bookIsbn)
                intent.putExtra("subject", subject)
                intent.putExtra(
                    "bookMid",
                    currentBookInfo.children?.mid
                )
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppZctx exception")
        }
    }

    /**
     * Shared by the Kbbs, Zcxx, Tbfd, Tblx and Dcxx launchers. It picks the chapter mid, checks
     * with the cached association that this book and chapter support bookFunction, and then opens
     * the same plugin class with book, grade, subject and publisher ids.
     */
    private fun launchTbfd(grade: String, subject: String, bookFunction: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                // The child's mid wins when a child is selected, otherwise the catalog's mid, and
                // either becomes "" when null.
                val mid =
                    if (currentBookInfo.children != null) (currentBookInfo.children?.mid
                        ?: "") else (currentBookInfo.catalog?.mid ?: "")
                val bookIsbn = currentBookInfo.book?.bookIsbn ?: ""
                val associationBean =
                    AppDataBase.getDatabase(App.instance!!).associationDao()
                        .queryDataByIsbn(bookIsbn)
                // As in launchAppKbdd, a missing association starts a fetch with no callback and
                // does not stop the launch.
                if (associationBean == null) {
                    getAssociationData(bookIsbn, null)
                } else {
                    // Only an explicit false stops the launch; the toast formats bookFunction into
                    // the message so the user sees which feature is missing.
                    val checkFunction = DataHelp.checkFunction(bookFunction, mid, associationBean)
                    if (checkFunction == false) {
                        ToastUtils.makeText(
                            App.instance!!,
                            App.instance!!.getString(R.string.catalog_not_support_data, bookFunction)
                        )
                        return
                    }
                }
                val intent = Intent()
                intent.setClassName(
                    Constant.TBFD_PKGNAME,
                    Constant.ZCXX_CLASSNAME
                )
                intent.putExtra("isbn", currentBookInfo.book?.bookIsbn)
                intent.putExtra("grade", currentBookInfo.book?.grade?.name)
                intent.putExtra("gradeId", currentBookInfo.book?.grade?.id)
                intent.putExtra("subjectId", currentBookInfo.book?.subject?.id)
                intent.putExtra("publishId", currentBookInfo.book?.publisher?.id)
                intent.putExtra("bookFunction", bookFunction)
                intent.putExtra("bookMid", mid)
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchTbfd exception")
        }

    }

    /**
     * The book must be saved for the subject and grade, but only the grade name from the book and
     * the subject argument are sent.
     */
    override fun launchAppSjzx(subject: String, grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                val intent = Intent()
                intent.setClassName(
                    Constant.SJZX_PKGNAME,
                    Constant.SJZX_CLASSNAME
                )
                // Grade is taken from the saved book's record, not from the grade argument.
                intent.putExtra("grade", currentBookInfo.book?.grade?.name)
                intent.putExtra("subject", subject)
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppSjzx exception")
        }
    }

    /**
     * Needs no saved book; grade and subject are passed through as given.
     */
    override fun launchApp53Ttl(subject: String, grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.TIKU_PKGNAME,
                Constant.JFL53_CLASSNAME
            )
            intent.putExtra("grade", grade)
            intent.putExtra("subject", subject)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchApp53Ttl exception")
        }
    }

    override fun launchAppAiJzx(subject: String, grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.AI_JZX_PKGNAME,
                Constant.AI_JZX_CLASSNAME
            )
            intent.putExtra("grade", grade)
            intent.putExtra("subject", subject)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppAiJzx exception")
        }
    }

    /**
     * The module id is sent as the string "1", not an integer, along with subject and grade as
     * given.
     */
    override fun launchAppCtb(subject: String, grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.CTB_PKGNAME,
                Constant.CTB_CLASSNAME
            )
            intent.putExtra("moduleId", "1")
            intent.putExtra("subject", subject)
            intent.putExtra("grade", grade)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppCtb exception")
        }
    }

    /**
     * learnStage is a fixed value, so this launcher always asks for the same stage whatever the
     * grade argument is.
     */
    override fun launchAppZxts(subject: String, grade: String) {
        //小学阶段
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                val intent = Intent()
                intent.setClassName(
                    Constant.JPKC_PKGNAME,
                    Constant.ZTSP_CLASSNEMAE
                )
                // Grade comes from the saved book's record.
                intent.putExtra("grade", currentBookInfo.book?.grade?.name)
                intent.putExtra("learnStage", "小学")
                intent.putExtra("subject", subject)
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppZxts exception")
        }
    }

    /**
     * Delegates to the five-argument overload with code 30 and the English subject string. That
     * overload checks interceptInit again, so this gate runs twice.
     */
    override fun launchAppYyzw(grade: String) {
        if (!interceptInit()) {
            showNotInit()
            return
        }
        launchAppZxts(
            EnvironmentUtil.yyzwId,
            "英语作文",
            30,
            grade,
            App.instance!!.getString(R.string.subject_yy),
        )
    }


    /**
     * Zksp and Gksp send the same id and code 29 and differ only in the name passed as
     * specialName.
     */
    override fun launchAppZksp(subject: String, grade: String) {
        launchAppZxts(
            EnvironmentUtil.zgkspId,
            "中考专项视频",
            29,
            grade,
            subject
        )
    }

    /**
     * stage 1 maps to code 26 and any other value to 25; no grade or subject is sent.
     */
    override fun launchAppSyMore(specialId: String, specialName: String, stage: Int) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.JPKC_PKGNAME,
                Constant.ZXTS_CLASSNEMAE
            )
            intent.putExtra("specialId", specialId)
            intent.putExtra("specialName", specialName)
            // The same mapping is used in launchAppSztz, e.g. stage 2 or stage 0 both send 25.
            intent.putExtra("code", if (stage == 1) 26 else 25)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppSyMore exception")
        }
    }

    override fun launchAppGksp(subject: String, grade: String) {
        launchAppZxts(
            EnvironmentUtil.zgkspId,
            "高考专项视频",
            29,
            grade,
            subject
        )
    }

    /**
     * The common path for the special-topic videos: the caller supplies id, name and code, and
     * grade and subject are passed through without a book lookup.
     */
    private fun launchAppZxts(
        specialId: String,
        specialName: String,
        code: Int,
        grade: String,
        subject: String
    ) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.JPKC_PKGNAME,
                Constant.ZXTS_CLASSNEMAE
            )
            intent.putExtra("specialId", specialId)
            intent.putExtra("specialName", specialName)
            intent.putExtra("code", code)
            intent.putExtra("grade", grade)
            intent.putExtra("subject", subject)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppZxts exception")

        }
    }


    /**
     * Same code mapping as launchAppSyMore but aimed at a different class, and no name is sent.
     */
    override fun launchAppSztz(specialId: String, stage: Int) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            intent.setClassName(
                Constant.JPKC_PKGNAME,
                Constant.SZTZ_CLASSNEMAE
            )
            intent.putExtra("specialId", specialId)
            intent.putExtra("code", if (stage == 1) 26 else 25)
            launchApp(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppSztz exception")

        }
    }

    /**
     * Fixed to the English subject string; unlike launchAppZctx the bookMid sent is the top
     * catalog's mid.
     */
    override fun launchAppDctx(grade: String) {
        try {
            if (!interceptInit()) {
                showNotInit()
                return
            }
            val intent = Intent()
            val subject = App.instance!!.getString(R.string.subject_yy)
            val currentBookInfo = DataHelp.getCurrentBookInfo(subject, grade)
            if (currentBookInfo != null) {
                intent.setClassName(
                    Constant.TXRW_PKGNAME,
                    Constant.DCTX_CLASSNAME
                )
                intent.putExtra("isbn", currentBookInfo.book?.bookIsbn)
                intent.putExtra("subject", subject)
                intent.putExtra("bookMid", currentBookInfo.catalog?.mid)
                launchApp(intent)
            } else {
                notSelectBook(subject, grade)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger().e("launchAppDctx exception")
        }
    }

    /**
     * Install and uninstall calls are passed to DPCoreManager without the init or auth gate.
     */
    override fun uninstallApp(pckName: String, actionCallback: IJxwCallback<String>?) {
        DPCoreManager.uninstallApp(pckName, actionCallback)
    }

    override fun installApp(appPath: String, actionCallback: IJxwCallback<String>?) {
        DPCoreManager.installApp(appPath, actionCallback)
    }

    fun uninstallAllApk() {
        DPCoreManager.uninstallAllApk()
    }

    override fun installAllApk(folderPath: String) {
        DPCoreManager.installAllApk(folderPath)
    }

    /**
     * Logged and stored through appViewModel, not in a field of this object.
     */
    override fun setBuyVipListener(listener: IBuyVipListener) {
        Logger.getLogger().d("setBuyVipListener=$listener")
        appViewModel.setBuyVipListener(listener)
    }

    /**
     * The status is always forwarded through sendNotify. For a non-negative status this happens
     * only after the vip request finishes, whether it succeeds or fails, so observers get the new
     * status after any fresh vip record is saved.
     */
    override fun vipWindowsChange(status: Int) {
        // For example, status 0 first fetches vip info and then notifies; status -1 skips the
        // fetch and notifies at once.
        if (status >= 0) {
            appViewModel.vipInfo("-1", if (isPromotionMode()) 1 else 0,
                object : IJxwCallback<VipInfoBean> {
                    // The response is stamped with the current openId before it is saved, so the
                    // stored record is tied to this device.
                    override fun onSuccess(t: VipInfoBean) {
                        t.openId = getOpenId()
                        Logger.getLogger().w("vipInfoBean=${Gson().toJson(t)}")
                        //入库
                        AppDataBase.getDatabase(App.instance!!)
                            .vipInfoDao().addData(t)
                        appViewModel.sendNotify(status)
                    }

                    // A failed fetch still notifies, so the status change is never held back by
                    // the network.
                    override fun onFailure(errCode: Int, errorMsg: String?) {
                        appViewModel.sendNotify(status)
                    }
                })
        } else {
            appViewModel.sendNotify(status)
        }
    }

    /**
     * Also called with a null callback by launchAppKbdd and launchTbfd, only to fill the
     * association cache for later checks.
     */
    override fun getAssociationData(
        bookIsbn: String,
        dataCallback: IJxwCallback<AssociationBean>?
    ) {
        appViewModel.associationData(bookIsbn, dataCallback)
    }

    override fun addFetchListener(listener: FetchListener) {
    }

    override fun removeFetchListener(listener: FetchListener) {
    }

    /**
     * Takes effect on the next launchApp or vipWindowsChange call; intents already sent keep the
     * old value.
     */
    override fun setPromotionMode(mode: Boolean) {
        promotionMode = mode
    }

    fun isPromotionMode() = promotionMode

    /**
     * Same call launchApp makes to choose its 2000 ms or 500 ms wait.
     */
    fun dataClear(): Boolean {
        return appViewModel.dataClear(null)
    }

    /**
     * Checks the plugin host on the shared channel, not the device's own package list.
     */
    fun isInstalled(pkgName: String): Boolean {
        return DPCore.isInstalled(pkgName, channelId)
    }

    /**
     * Passes flags 0 on the shared channel and returns whatever DPCore returns.
     */
    fun getPackageInfo(pkgName: String): PackageInfo {
        val packageInfo = DPCore.getPackageInfo(pkgName, 0, channelId)
        return packageInfo
    }

    /**
     * Forwarded without the init gate.
     */
    override fun requestPermissionResult(permissions: Array<out String>, status: Int) {
        appViewModel.sendRequestPermissionsResultNotify(permissions, status)
    }

    /**
     * Public gate used by nearly every launcher: init is checked first, then the stored token. The
     * log line shows which one failed, while callers show only the generic not-initialised
     * message.
     */
    fun interceptInit(): Boolean {
        if (!hasInit()) {
            Logger.getLogger().e("SDKManager hasInit failed")
            return false
        }

        // Reached only after init passes, so a missing token is reported separately from a missing
        // init.
        if (!hasAuth()) {
            Logger.getLogger().e("SDKManager hasAuth failed")
            return false
        }
        return true
    }

    /**
     * 资源释放
     */
    fun releaseSdk() {
        // Only the handler is cleared; child id, promotion mode, listener, tempIntent and stored
        // MMKV values stay as they are.
        Logger.getLogger().d("SDKManager releaseSdk()")
        mHandler = null
    }
}
