/*
 * Keeps the study-center desktop's app list and pushes the allowed packages to the device's
 * confine-mode permit list and a secure setting. loadData reads the desktop packages from
 * PkgsRepository on a background executor. It then swaps appList on the main thread, rewrites the
 * white list and flags appListReadyLiveData. EventBus messages add, remove or update entries, and
 * each add or remove rewrites the white list. Account and child-selection changes start a fetch of
 * the app list using the stored list version.
 */
package com.oplus.studycenter.desktop.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.oplus.compat.provider.SettingsNative
import com.oplus.confinemode.OplusConfineModeManager
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.common.base.repository.datasource.entity.ChildSelectedMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.core.Core
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.cytalia.uploadservice.FetchAppListRequest
import com.cytalia.uploadservice.UploadAppListRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

import com.oplus.studycenter.common.ext.LogK

import kotlinx.coroutines.runBlocking

class DesktopViewModel(
    private val pkgsRepository: PkgsRepository
) : BaseViewModel() {
    internal val TAG = "DesktopViewModel"
    /**
     * Resolved through Koin on first use, not at construction.
     */
    private val globalConfigRepository: GlobalConfigRepository by KoinJavaComponent.inject(
        GlobalConfigRepository::class.java
    )
    val uploadAppListLiveData = SingleLiveData<Any>()
    /**
     * Checked at the start of each white-list write; while true, neither the setting nor the
     * permit list is written.
     */
    var isHostDestroyed = false

    /**
     * Of the account callbacks, only a child archive selection does anything: it refetches the app
     * list.
     */
    override fun onCreate() {
        super.onCreate()
        AccountManager.instance.addCallback(object : AccountManager.AccountCallback {
            override fun onLogin() {}

            override fun onLogout() {}

            override fun onChildArchiveSelected(childrenArchivesEntity: ChildrenArchivesEntity) {
                requestAppList(AppUtil.appContext)
            }

            override fun onMemberVIPInfo(userMemberVIPInfo: UserMemberVIPInfo) {}

            override fun onSelectedChildChanged(childrenArchivesEntity: ChildrenArchivesEntity) {
            }
        })
    }

    /**
     * The version is saved off the main thread; requestAppList reads it back.
     */
    fun updateAppListVersion(version: String) {
        launchIO {
            globalConfigRepository.setAppListVersion(version)
        }
    }

    /**
     * Runs on the background executor and blocks that thread until the suspending version read
     * returns. Any result that is not Success sends "-1" as the version.
     */
    fun requestAppList(context: Context) {
        Log.d(
            TAG,
            "requestAppList deviceId:" + StdIDSDK.getDUID(BaseApp.getInstance().context)
        )
        Core.getInstance().getExecutorSupplier().forBackgroundTasks()
            .execute {
                runBlocking {
                    val appListVersionResult = globalConfigRepository.getAppListVersion()
                    val appListVersion = if (appListVersionResult is Result.Success<*>) {
                        // data must be a String; null or any other type throws here, on the
                        // executor thread.
                        appListVersionResult.data as String
                    } else "-1"
                    FetchAppListRequest(context, appListVersion).startUpload()
                }
            }
    }

    /**
     * Does nothing when there is no current child archive or its cid is null.
     */
    fun fireUploadRequest(context: Context) {
        Core.getInstance().getExecutorSupplier().forBackgroundTasks()
            .execute {
                runBlocking {
                    Log.d(TAG, "fireUploadRequest")
                    val cid = AccountManager.instance.getCurrentChildArchive()?.cid ?: return@runBlocking
                    // no version given: the upload takes the one kept for the child
                    UploadAppListRequest(
                        context,
                        "",
                        cid
                    ).startUpload()
                }
            }
    }

    /**
     * MAIN thread mode keeps the in-place edits of appList in the branches below on the same
     * thread as loadData's swap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        when (event.type) {

            // both types add the package; type 0 also uploads and reloads the list
            0, 6 -> {
                // Matches on pkgName, so an event for a package already listed adds nothing.
                // event.src must be an AppInfoEntity or the cast throws.
                if (appList.none { it.pkgName == (event.src as AppInfoEntity).pkgName }) {
                    appList.add(event.src as AppInfoEntity)
                }
                // The white list is rewritten even when nothing was added.
                writePkgsIntoWhiteList()
                if (event.type == 0) {
                    fireUploadRequest(AppUtil.appContext)
                    // Reloads from the repository, which replaces appList wholesale after the add
                    // above.
                    loadData()
                }
            }

            7 -> {
                // Only the first entry with that pkgName is removed. If no entry matches, the
                // handler returns without rewriting the white list.
                val entity = appList.firstOrNull { it.pkgName == (event.src as AppInfoEntity).pkgName } ?: return
                appList.remove(entity)
                writePkgsIntoWhiteList()
            }

            // Here event.src is a package name String. Only an entry already in appList is
            // updated, and only its availableUseDurationOneDay field.
            57, 63 -> {
                launchIO {
                    val existing = appList.firstOrNull { it.pkgName == event.src as String }
                        ?: return@launchIO
                    val result = pkgsRepository.getPkgByPkgName(event.src as String)
                    if (result is Result.Success<*>) {
                        val updatedItem = result.data as List<AppInfoEntity>
                        // Zero or several matches from the repository leave the entry unchanged.
                        if (updatedItem.size == 1) {
                            existing.availableUseDurationOneDay =
                                updatedItem[0].availableUseDurationOneDay
                            Log.d(
                                TAG,
                                "OTHER_APP_USE_TIME_MODIFIED 更新 " + updatedItem[0].availableUseDurationOneDay
                            )
                        }
                    }
                }

            }
            70 -> {
                Log.d(TAG, "EVENT_CHILDREN_ARCHIVES_CHANGED")
            }
            66 -> {
                loadData()
                Log.d(TAG, "DesktopViewModel uploadAppListLiveData call")
            }

            else -> {}
        }
    }

    /**
     * Any child-selection event refetches the list; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildSelectedMessageEvent(event: ChildSelectedMessageEvent) {
        requestAppList(AppUtil.appContext)
    }

    /**
     * Replaced with a new list by loadData and edited in place by the message handlers, all on the
     * main thread.
     */
    var appList = ArrayList<AppInfoEntity>()
    /**
     * False until a load succeeds, and set back to false when a load fails.
     */
    var appListReadyLiveData = MutableLiveData(false)

    private fun writePkgsIntoWhiteList() {
        try {
            // Package names are copied here, before the launch, so later edits to appList do not
            // change this write.
            val pkgNames = appList.map { it.pkgName }
            launchIO {
                if (isHostDestroyed) {
                    return@launchIO
                }
                // The JSON keys remove duplicates, but allowedPkgs does not. A default package
                // that is also in appList appears twice in the list.
                val permitList = JSONObject()
                val allowedPkgs = ArrayList<String>()
                // Default packages go first, then those from appList.
                for (pkg in pkgsRepository.getDefaultWhiteListPkgs()) {
                    permitList.put(pkg, true)
                    allowedPkgs.add(pkg)
                }
                for (pkgName in pkgNames) {
                    permitList.put(pkgName, true)
                    allowedPkgs.add(pkgName)
                }
                //移除全局搜索包名
                if (allowedPkgs.contains(CommonConstants.ConfineModeBlackList.PKG_GLOBAL_SEARCH)) {
                    // Every occurrence is dropped. This removal touches only
                    // the confine-mode list; the JSON written to the setting still includes the
                    // global search package.
                    allowedPkgs.removeAll { it == CommonConstants.ConfineModeBlackList.PKG_GLOBAL_SEARCH }
                }
                //配置第三方包到白名单里
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_TEXTBOOK_READING)
                // The partner packages are added after the global-search removal and go only into
                // the confine-mode list, not into the JSON setting.
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_AI_KNOWLEDGE_GUIDE)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_INPUTMETHOD)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_OPLUSPAY)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_ALIPAYGPHONE)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_NEARMEATLAS)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_USERCENTER)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_OPLUSACCOUNT)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_OPLUSVIP)
                allowedPkgs.add(CommonConstants.ThirdCooperationPkgs.PKG_HEYTAPVIP)

                // The value is a JSON object mapping each package to true, e.g.
                // {"a":true,"b":true} for appList packages a and b with no defaults.
                val writeResult = SettingsNative.Secure.putString(
                    "study_center_mode_whitelist",
                    permitList.toString()
                )
                Log.d(TAG, "白名单写值：" + writeResult)
                OplusConfineModeManager.getInstance().setPermitList(16, 5, allowedPkgs, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the background executor and blocks it with runBlocking until the repository read
     * finishes.
     */
    fun loadData() {
        Core.getInstance().getExecutorSupplier().forBackgroundTasks()
            .execute {
                runBlocking {
                    val result = pkgsRepository.getDesktopShowPkgs()
                    if (result is Result.Success<*>) {
                        val desktopPkgs = result.data as List<AppInfoEntity>
                        Log.d(
                            TAG,
                            " loadData desktopPkgs size:" + desktopPkgs.size
                        )

                        // Type 31 has no branch in this class's onMessageEvent. It is posted
                        // before the main-thread swap below runs, so a receiver cannot count on
                        // appList already holding the new list.
                        EventBus.getDefault().post(
                            MessageEvent(
                                31
                            )
                        )

                        // a new list, set before appListReadyLiveData turns true: the one the grid
                        // holds changes only when the observer hands it the new one (on the main thread)
                        Handler(Looper.getMainLooper()).post {
                            appList = ArrayList(desktopPkgs)
                            // the white list from the list just loaded (its write uses a copy of appList taken here)
                            writePkgsIntoWhiteList()
                            appListReadyLiveData.postValue(true)
                        }
                        Log.d(
                            TAG,
                            " loadData size:" + desktopPkgs.size
                        )
                        LogK.d(" desktopPkgs size:$result")
                        Log.d(
                            TAG,
                            " ==================================================="
                        )
                        LogK.d(" appList size:$desktopPkgs")
                    }else{
                        // On failure appList keeps its previous contents; only the ready flag
                        // changes.
                        appListReadyLiveData.postValue(false)
                    }
                }
            }
    }
}
