/*
 * Backs the app-management screen. loadData fetches the desktop packages and the global config on
 * a background coroutine, adds one item view model per shown package on the UI side, and reads the
 * lock state from the current child archive. modifyLockMarket sends the lock switch to the server
 * with the stored version, then updates and saves the archive and reports the outcome. Message
 * events either re-read the lock state or reload the whole list.
 */
package com.oplus.studycenter.usercenter.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.item.AppManagerItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AppManagerViewModel(
    private val pkgsRepository: PkgsRepository,
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val userRepository:UserRepository
) : BaseViewModel() {

    companion object{
        internal val TAG = "AppManagerViewModel"
        const val PKG_SPANCOUNT = 7
    }

    val pkgs: ObservableList<AppManagerItemViewModel> = ObservableArrayList()
    /**
     * Each item is bound to the viewModel variable of the item_app_manager layout.
     */
    val pkgsItemBinding: ItemBinding<AppManagerItemViewModel> = ItemBinding.of(BR.viewModel, R.layout.item_app_manager)
    val lockAppMarket = SingleLiveData<Int>()
    val authority = SingleLiveData<Int>()
    val remoteAssist = SingleLiveData<Boolean>()
    val modifyLockMarketLiveData = SingleLiveData<Pair<Boolean,Boolean>>()

    fun loadData(){
        // The list is cleared up front so a reload starts from empty, and new entries are then
        // added one per package as they arrive.
        pkgs.clear()
        launchIO{
            pkgsRepository.getDesktopAllPkgs().let{ result ->
                if (result is Result.Success){
                    // Only entries whose show is 1 get an item, and the rest are dropped.
                    result.data.filter { it.show==1 }
                        .forEach { desktopPkgEntity ->
                            launchWithUI {
                                pkgs.add(AppManagerItemViewModel(this@AppManagerViewModel, desktopPkgEntity))
                            }
                        }
                }
            }
            globalConfigRepository.getGlobalConfig().let {
                // Authority is taken only when the config holds exactly one entry. Zero or several
                // entries leave it unchanged.
                if (it is Result.Success && it.data.size == 1) {
                    launchWithUI {
                        authority.value = it.data[0].authority
                    }
                }
            }
        }
        val currentChildArchive = AccountManager.instance.getCurrentChildArchive()
        // This is null when there is no current child archive.
        lockAppMarket.value = currentChildArchive?.lockAppMarket
    }

    /**
     * Sends the switch to the server, then writes 1 for true and 0 for false onto the current
     * archive and saves it; posts (done, the switch's state to show).
     */
    fun modifyLockMarket(flag:Boolean){
        launchIO {
            val currentChildArchive = AccountManager.instance.getCurrentChildArchive()
            val version = globalConfigRepository.getLockMarketVersion()
            // If the stored version can't be read, "0" is sent as the version.
            val result = childrenArchivesRepository.modifyLockMarketSwitch((version as? Result.Success)?.data ?: "0", flag)
            // The archive is checked only after the server call, so a null archive still reports
            // failure even when the server accepted the change.
            if (result !is Result.Success || currentChildArchive == null) {
                // On failure the opposite of flag is posted, so the switch can be shown back in
                // its earlier position.
                modifyLockMarketLiveData.postValue(Pair(false, !flag))
                return@launchIO
            }
            // The version returned by the server is kept for the next request. A null version
            // leaves the stored one as it is.
            result.data.version?.let { globalConfigRepository.setLockMarketVersion(it) }
            if (flag) {
                currentChildArchive?.lockAppMarket = 1
            } else {
                currentChildArchive?.lockAppMarket = 0
            }
            // The archive is saved before success is posted.
            childrenArchivesRepository.updateChildrenArchives(currentChildArchive)
            modifyLockMarketLiveData.postValue(Pair(true, flag))
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        when(event.type){
            // app market lock changed
            64->{
                val currentChildArchive = AccountManager.instance.getCurrentChildArchive()
                lockAppMarket.value = currentChildArchive?.lockAppMarket
            }
            // package list changed
            66->{
                loadData()
            }
        }
    }

    fun initRemoteAssistSwitch(){
        launchIO {
            globalConfigRepository.queryRemoteAssistantSwitch().let { result ->
                if (result is Result.Success){
                    // A failed query posts nothing, so remoteAssist keeps its last value.
                    remoteAssist.postValue(result.data)
                }
            }
        }
    }

}
