/*
 * Shows the per-app usage-time screen and keeps it synced with the app list held by an
 * AppListReceiver. The screen loads data when it starts, when a MessageRefreshRecommendAppEvent
 * arrives, and after a successful list fetch. A change posted on updateAppUsageLiveData opens a
 * blocking "syncing" dialog and calls modifyAppUsage. The result code then closes the dialog and
 * refreshes, or first asks for the app list again, in which case the receiver callbacks close the
 * dialog. The receiver and the EventBus subscription are registered during setup and released in
 * onDestroy.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.anim.EffectiveAnimationView
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageRefreshRecommendAppEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentAppManagerTimeControllerBinding
import com.oplus.studycenter.usercenter.viewmodel.AppManagerTimeControllerViewModel
import com.cytalia.uploadservice.observer.RequestObserverDelegate
import com.cytalia.uploadservice.receiver.AppListReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppManagerTimeControllerFragment :
    BaseFragment<FragmentAppManagerTimeControllerBinding, AppManagerTimeControllerViewModel>(),
    ViewTreeObserver.OnWindowAttachListener {
    companion object {
        internal val TAG = "AppManagerTimeControllerFragment"
    }

    /**
     * The sync dialog that is open now, if any. Receiver callbacks, result codes and window attach
     * events all act on it, and onDestroy clears it.
     */
    private var mRotatingAlertDialog: AlertDialog? = null
    /**
     * Kept so showTip can tell whether a tooltip is already showing.
     */
    private var mToolTips: COUIToolTips? = null


    override fun initLayoutId(): Int {
        return R.layout.fragment_app_manager_time_controller
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration is matched by the unregister in onDestroy. It is needed before the
        // @Subscribe handler below can receive events.
        EventBus.getDefault().register(this)
        binding.iconInfo.setOnClickListener { showTip() }
    }

    /**
     * Delivered on the main thread, so the reload starts there even when the event is posted from
     * a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageRefreshRecommendEvent(event: MessageRefreshRecommendAppEvent) {
        viewModel.loadData()
    }

    override fun initData() {
        viewModel.loadData()
        // Fetch success reloads the list and closes the sync dialog. Fetch failure only closes the
        // dialog. Upload callbacks and the no-update callback only log.
        observer = AppListReceiver(requireContext(),
            object : RequestObserverDelegate {
                override fun onUploadAppListSuccess(version: String) {
                    LogK.d("$TAG onUploadAppListSuccess version:$version")
                }

                override fun onFetchAppListSuccess(version: String) {
                    LogK.d("$TAG onFetchAppListSuccess version:$version")
                    viewModel.loadData()
                    // Closes the dialog left open by result code -1, which sent this fetch.
                    mRotatingAlertDialog?.dismiss()
                }

                override fun onNoNeedUpdate(version: String) {
                    LogK.d("$TAG onNoNeedUpdate version:$version")
                }

                override fun onUploadAppListFailed(version: String) {
                }

                override fun onFetchAppListFailed(version: String) {
                    LogK.d("$TAG onFetchAppListFailed version:$version")
                    mRotatingAlertDialog?.dismiss()
                }

            })
        observer.register()
    }

    /**
     * Set only in initData. onDestroy reads it to unregister.
     */
    lateinit var observer: AppListReceiver
    override fun initViewObservable() {

        // A new dialog is created for each event. Its title is fixed, it cannot be dismissed by an
        // outside touch, and it stays open until a result code or a receiver callback closes it.
        viewModel.updateAppUsageLiveData.observed(this) { event ->
            val builder = COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating)
            builder.setTitle("正在同步数据")
            val dialog = builder.show()
            // The progress animation starts and stops in onWindowAttached and onWindowDetached.
            // This links the animation to the lifetime of the dialog's window.
            dialog.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(this)
            mRotatingAlertDialog = dialog
            dialog.setCanceledOnTouchOutside(false)
            // A null event still shows the dialog but sends no modify request.
            event?.let {
                viewModel.modifyAppUsage(event.first, event.second)
            }
        }

        viewModel.updateAppUsageResultLiveData.observed(this) {
            LogK.d("$TAG updateAppUsageResultLiveData :$it")
            // 1: updated, -1: request the app list again, -2: failed
            when (it) {
                // On success, refresh only the app that changed most recently. If
                // latestModifiedPkgName is null, nothing is reloaded.
                1 -> {
                    mRotatingAlertDialog?.dismiss()
                    val latestModifiedPkgName = viewModel.latestModifiedPkgName
                    latestModifiedPkgName?.let { pkgName ->
                        viewModel.loadDataForModifyTime(pkgName)
                    }
                }

                -1 -> {
                    // The dialog stays open here. onFetchAppListSuccess or onFetchAppListFailed
                    // closes it later.
                    viewModel.requestAppList(requireContext())
                }

                -2 -> {
                    mRotatingAlertDialog?.dismiss()

                }
            }

        }

    }

    /**
     * AppManagerWrapperFragment calls this on the current page when that page is selected or when
     * the wrapper is hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Fires when the sync dialog's window attaches. The dialog is looked up through the field, so
     * the latest dialog's spinner is the one that plays.
     */
    override fun onWindowAttached() {
        mRotatingAlertDialog?.findViewById<EffectiveAnimationView>(R.id.progress)
            ?.playAnimation()
    }

    override fun onWindowDetached() {
        mRotatingAlertDialog?.findViewById<EffectiveAnimationView>(R.id.progress)
            ?.cancelAnimation()
    }

    /**
     * Returns early while a tooltip is visible, so repeated taps do not stack tooltips. Once the
     * tooltip is dismissed, a new one is built on the next tap.
     */
    private fun showTip() {
        if (mToolTips?.isShowing == true) {
            return
        }
        mToolTips = COUIToolTips(activity, 1).also {
            it.setContent(context?.resources?.getString(R.string.use_time_info_info_tip))
            it.setOutsideTouchable(true)
            it.setDismissOnTouchOutside(true)
            it.showWithDirection(binding.iconInfo, 128)
        }
    }

    /**
     * Releases the receiver and the EventBus subscription, then closes any open sync dialog so it
     * does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        observer.unregister()
        EventBus.getDefault().unregister(this)
        mRotatingAlertDialog?.dismiss()
        mRotatingAlertDialog = null
    }

}
