/*
 * Drives the app-management screen. It loads app data through the view model, relays the edit
 * button as an EventBus event, and binds a lock-market switch to the view model in both
 * directions. applyingStoredLockState guards the switch, so values written from LiveData are not
 * sent back as new requests. An AppListReceiver reloads the data whenever an app-list fetch
 * succeeds, and the other callbacks only log.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.setEnable
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerBinding
import com.oplus.studycenter.usercenter.viewmodel.AppManagerViewModel
import com.cytalia.uploadservice.observer.RequestObserverDelegate
import com.cytalia.uploadservice.receiver.AppListReceiver
import org.greenrobot.eventbus.EventBus

class AppManagerFragment : BaseFragment<FragmentAppManagerBinding, AppManagerViewModel>() {

    /**
     * lateinit: initData must assign it before onDestroy calls unregister.
     */
    lateinit var observer: AppListReceiver

    /**
     * Raised only around isChecked writes made in code.
     */
    private var applyingStoredLockState = false

    override fun initLayoutId(): Int {
        return R.layout.fragment_app_manager
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.fragmentAppManagerEdit.setOnClickListener {
            // Posts a MessageEvent with code 65 on the default bus. The fragment does nothing else
            // on this tap.
            EventBus.getDefault().post(MessageEvent(65))
        }
        // Also fires when isChecked is set in code; no request is sent while the stored state is applied.
        binding.fragmentAppManagerLockMarketSwitch.setOnCheckedChangeListener { _, b ->
            if (!applyingStoredLockState) {
                viewModel.modifyLockMarket(b)
            }
        }
    }

    override fun initData() {
        // This is the first load, and the receiver registered below triggers the later ones.
        viewModel.loadData()
        viewModel.initRemoteAssistSwitch()
        val context = requireContext()

        observer = AppListReceiver(context, object : RequestObserverDelegate{
            override fun onFetchAppListSuccess(version: String) {
                LogK.d("$TAG onFetchAppListSuccess version:$version")
                viewModel.loadData()
            }

            // Upload failures are ignored and not even logged.
            override fun onUploadAppListFailed(version: String) {
            }

            override fun onFetchAppListFailed(version: String) {
                LogK.d("$TAG onFetchAppListFailed version:$version")
            }

            override fun onUploadAppListSuccess(version: String) {
                LogK.d("$TAG onUploadAppListSuccess version:$version")
            }

            override fun onNoNeedUpdate(version: String) {
                LogK.d("$TAG onNoNeedUpdate version:$version")
            }
        })

        observer.register()
    }

    override fun initViewObservable() {
        viewModel.modifyLockMarketLiveData.observed(this){
            // The switch is re-enabled on every result. When the pair's first value is false, the
            // switch is set back to the pair's second value without sending a request.
            binding.fragmentAppManagerLockMarketSwitch.setEnable(true)
            if (it != null && !it.first){
                applyingStoredLockState = true
                binding.fragmentAppManagerLockMarketSwitch.isChecked = it.second
                applyingStoredLockState = false
            }
        }

        viewModel.lockAppMarket.observed(this){
            applyingStoredLockState = true
            // The switch is checked only for a value of 1, so null, 0 or 2 all leave it unchecked.
            binding.fragmentAppManagerLockMarketSwitch.isChecked = it != null && it == 1
            applyingStoredLockState = false
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden){
            viewModel.loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        observer.unregister()
    }

    companion object {
        internal val TAG = "AppManagerFragment"
    }

}
