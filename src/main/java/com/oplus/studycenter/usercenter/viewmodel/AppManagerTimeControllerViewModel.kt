/*
 * Loads the launcher-visible package list into observable item view models and changes one app's
 * daily usage limit. The list is refilled on the UI thread after an IO fetch, and the bound
 * RecyclerView follows `pkgs`. A limit change runs on the IO scope in a fixed order: it reads the
 * stored app-list version, sends the new limit in whole minutes, saves the returned sequence
 * number, rewrites the local app record, pushes the quota to the time-control service, and then
 * posts a status code. Incoming message events either forward a picked duration to
 * `updateAppUsageLiveData` or trigger a reload.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.content.Context
import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.item.AppTimeControllerItemViewModel
import com.cytalia.uploadservice.FetchAppListRequest

import kotlin.Pair

import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.greenrobot.eventbus.EventBus

class AppManagerTimeControllerViewModel(
    private val pkgsRepository: PkgsRepository,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val userRepository: UserRepository,
    private val timeControlService: ITimeControlService
) : BaseViewModel() {
    companion object {
        internal val TAG = "AppManagerTimeControllerViewModel"

        const val PKG_SPANCOUNT = 1
    }

    /**
     * Set by `modifyAppUsage` before the request starts, so it holds the package even when the
     * request fails.
     */
    var latestModifiedPkgName: String? = null

    // 包列表
    val pkgs: ObservableList<AppTimeControllerItemViewModel> = ObservableArrayList()

    /**
     * Posted from `onMessageEvent` for type 20. It carries the package name and the event's `src`
     * value read as an Int.
     */
    var updateAppUsageLiveData: SingleLiveData<Pair<String, Int>> =
        SingleLiveData<Pair<String, Int>>()

    /**
     * Status codes are 1 after the local record and quota are updated, -1 when the failure code is
     * 5010, and -2 for any other failure. Nothing is posted when the local lookup does not return
     * exactly one record.
     */
    var updateAppUsageResultLiveData: SingleLiveData<Int> = SingleLiveData<Int>()

    /**
     * Each row binds its item view model to `BR.viewModel` in `item_app_time_controller`.
     */
    val pkgsItemBinding: ItemBinding<AppTimeControllerItemViewModel> = ItemBinding.of(
        BR.viewModel,
        R.layout.item_app_time_controller
    )

    /**
     * The list is emptied at once, so a failed fetch leaves it empty. The second clear inside the
     * UI block drops rows that an overlapping earlier load may have added.
     */
    fun loadData() {
        pkgs.clear()
        launchIO {
            val pkgsResult = pkgsRepository.getDesktopShowPkgs()
            if (pkgsResult is Result.Success) {
                // The list is cleared and refilled in one block on the UI thread, since changes
                // to pkgs drive the bound list.
                launchWithUI {
                    pkgs.clear()
                    for (item in pkgsResult.data) {
                        if (item.pkgName == "com.oplus.camera") {
                            // 此处过滤掉相机
                            continue
                        }
                        val viewModel = AppTimeControllerItemViewModel(
                            this@AppManagerTimeControllerViewModel, item
                        )
                        if (item.pkgName == "com.coloros.calendar"){
                            Log.d(TAG, "loadData useDuration:${item.availableUseDurationOneDay}")
                        }
                        pkgs.add(viewModel)
                    }
                }
            }
        }
    }

    /**
     * `loadData` only launches work and returns, so event 57 is posted before the refreshed list
     * arrives.
     */
    fun loadDataForModifyTime(pkg: String) {
        loadData()
        EventBus.getDefault().post(
            MessageEvent(57, pkg, null)
        )
    }

    fun modifyAppUsage(pkg: String, seconds: Int) {
        latestModifiedPkgName = pkg
        // Only whole minutes are sent, so 125 seconds becomes 2.
        val mins = seconds / 60
        val secs = seconds % 60
        launchIO {
            val versionString = globalConfigRepository.getAppListVersion()
            val version = if (versionString is Result.Success) {
                versionString.data
            } else "-1"
            when (val modifyAppUsageResult = pkgsRepository.modifyAppUsage(pkg, mins, version)) {
                is Result.Success -> {
                    // 正确返回
                    globalConfigRepository.setAppListVersion(modifyAppUsageResult.data.appListSeqNum!!)
                    // 更新数据库本地应用信息
                    val pkgName = modifyAppUsageResult.data.appId
                    val localSavePkg = pkgsRepository.getPkgByPkgName(pkgName)
                    if (localSavePkg is Result.Success && localSavePkg.data.size == 1) {
                        val appInfoEntity = localSavePkg.data[0]
                        // This is the new limit in seconds minus the time already used today
                        // (daily total minus available). For example, a 30-minute limit gives
                        // 1800, and an old total of 3600 with 2400 available means 1200 used, so
                        // 600 is left.
                        val leftTime =
                            modifyAppUsageResult.data.useTimeLimitOnce!! * 60 - (appInfoEntity.useDurationOneDay - appInfoEntity.availableUseDurationOneDay)
                        if (leftTime > 0) {
                            appInfoEntity.availableUseDurationOneDay = leftTime
                        } else {
                            // none left today
                            appInfoEntity.availableUseDurationOneDay = 0
                        }
                        // The daily total becomes the new limit. The next change therefore derives
                        // time used from this value.
                        appInfoEntity.useDurationOneDay =
                            modifyAppUsageResult.data.useTimeLimitOnce!! * 60
                        // Any extra time granted earlier is discarded when a new limit is set.
                        appInfoEntity.extraUseDuration = 0
                        pkgsRepository.updatePkg(appInfoEntity)
                        // the time control counts the app against its new daily limit (none: -1)
                        AccountManager.instance.getCurrentChildArchive()?.let { child ->
                            val limit = modifyAppUsageResult.data.useTimeLimitOnce!! * 60L
                            timeControlService.updateDailyQuota(child.cid, QuotaType.APP, if (limit > 0) limit else -1L, pkgName)
                        }
                        updateAppUsageResultLiveData.postValue(1)
                    }
                }
                is Result.Failed -> {
                    if (modifyAppUsageResult.exception.code == 5010) {
                        updateAppUsageResultLiveData.postValue(-1)
                    } else {
                        //-2 代表修改时间失败
                        updateAppUsageResultLiveData.postValue(-2)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Type 20 reads the package name from the extra's "key_pkg_name" entry and the minutes from
     * `src`. Types 56 and 63 reload the list, and other types are ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        if (event.type == 20) {
            val extra = event.extra
            val extraInfo = extra?.get("key_pkg_name")
            val pkgName = extraInfo as String
            LogK.d(
                TAG + "onMessageEvent SELECT_CAN_USE_TIME time:" + event.src
            )
            val min = event.src as Int
            updateAppUsageLiveData.postValue(Pair(pkgName, min))
        } else if (event.type == 56) {
            loadData()
        } else if (event.type == 63) {
            loadData()
        }
    }

    /**
     * Starts an upload request carrying the stored app-list version, or "-1" if none is stored.
     * Its outcome is not observed here.
     */
    fun requestAppList(context: Context) {
        launchIO {
            val version = globalConfigRepository.getAppListVersion()
            FetchAppListRequest(context, if (version is Result.Success) {
                version.data
            } else "-1").startUpload()
        }
    }

}
