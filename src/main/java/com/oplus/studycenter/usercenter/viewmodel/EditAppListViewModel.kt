package com.oplus.studycenter.usercenter.viewmodel

import com.cytalia.uploadservice.UploadAppListRequest
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.usercenter.AccountManager
import org.greenrobot.eventbus.EventBus

/**
 * The parent's edit of the allowed apps: every app of the current child's list, checked when
 * allowed (show 1). Saving writes the changed apps (event 66 reloads the desktop and the app
 * manager) and uploads the child's list; the upload's receiver ends the edit.
 */
class EditAppListViewModel(
    private val pkgsRepository: PkgsRepository,
    private val globalConfigRepository: GlobalConfigRepository
) : BaseViewModel() {

    interface EditAppListListener {
        fun onSaveFinished()
    }

    val appList = ArrayList<AppInfoEntity>()
    val appListLiveData = SingleLiveData<Boolean>()

    /** 1 while the list is being synced, 2 when it could not be saved. */
    val syncAppListLiveData = SingleLiveData<Int>()
    private val loadedShow = HashMap<String, Int>()

    fun loadAppList() {
        launchIO {
            val result = pkgsRepository.getDesktopAllPkgs()
            if (result is Result.Success) {
                launchWithUI {
                    appList.clear()
                    appList.addAll(result.data.filter { it.isHide == 0 })
                    loadedShow.clear()
                    appList.forEach { loadedShow[it.pkgName] = it.show }
                    appListLiveData.value = true
                }
            }
        }
    }

    fun hasChanged() = appList.any { loadedShow[it.pkgName] != it.show }

    /** The checks go back to the saved list. */
    fun resetStatus() {
        appList.forEach { it.show = loadedShow[it.pkgName] ?: it.show }
        appListLiveData.value = true
    }

    fun uploadAppList(listener: EditAppListListener) {
        val changed = appList.filter { loadedShow[it.pkgName] != it.show }
        syncAppListLiveData.value = 1
        launchIO {
            val cid = AccountManager.instance.getCurrentChildArchive()?.cid ?: 0L
            changed.forEach { pkgsRepository.updatePkg(it) }
            launchWithUI {
                changed.forEach { loadedShow[it.pkgName] = it.show }
                EventBus.getDefault().post(MessageEvent(66))
                listener.onSaveFinished()
            }
            if (!AccountManager.instance.isInGuestMode() && cid != 0L) {
                // no version given: the upload takes the one kept for the child (that its syncs and uploads keep)
                UploadAppListRequest(BaseApp.instance.context, "", cid).startUpload()
            }
        }
    }

    fun updateAppListVersion(version: String) {
        launchIO {
            globalConfigRepository.setAppListVersion(version)
        }
    }
}
