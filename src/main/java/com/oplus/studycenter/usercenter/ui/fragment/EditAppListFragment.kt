/*
 * Lets the user edit the list of available apps and sync it. onCreate registers a receiver whose
 * callbacks report upload results. onViewCreated loads the list into the view model, binds it to a
 * RecyclerView and wires the confirm, back and cancel buttons. Confirm hands the upload to the
 * view model, whose sync status LiveData opens a rotating progress dialog held in
 * mRotatingAlertDialog; the receiver callbacks dismiss that dialog, show a toast, and then either
 * close the fragment or reset the status. Leaving with unsaved changes goes through a confirmation
 * dialog, and the receiver is unregistered in onDestroy.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder
import com.oplus.anim.EffectiveAnimationView
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageRefreshRecommendAppEvent
import com.oplus.studycenter.common.base.ui.BaseFragment2
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.adapters.EditAppRecyclerAdapter
import com.oplus.studycenter.usercenter.viewmodel.EditAppListViewModel
import com.cytalia.uploadservice.observer.RequestObserverDelegate
import com.cytalia.uploadservice.receiver.AppListReceiver
import org.greenrobot.eventbus.EventBus

class EditAppListFragment : BaseFragment2<EditAppListViewModel>(), ViewTreeObserver.OnWindowAttachListener {

    /**
     * Progress dialog shared by the status observer, the upload callbacks and the window attach
     * and detach handlers; it stays null until status 1 first arrives, so every use goes through a
     * safe call.
     */
    private var mRotatingAlertDialog: AlertDialog? = null
    /**
     * Passed to uploadAppList; when saving finishes it shows a success toast and closes only in
     * guest mode, otherwise closing is left to the receiver's upload success callback.
     */
    private val editAppListListener: EditAppListViewModel.EditAppListListener =
        object : EditAppListViewModel.EditAppListListener {
            override fun onSaveFinished() {
                if (AccountManager.instance.isInGuestMode()) {
                    val context = BaseApp.getInstance().getContext()
                    context?.showToast("同步成功")
                    close()
                }
            }
        }
    /**
     * Assigned in onCreate and unregistered in onDestroy, so onDestroy relies on onCreate having
     * run first.
     */
    lateinit var observer: AppListReceiver


    companion object {
        @JvmStatic
        fun newInstance(): EditAppListFragment {
            return EditAppListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only upload success and upload failure are handled here; the fetch and no-update
        // callbacks do nothing.
        val receiver = AppListReceiver(requireContext(), object : RequestObserverDelegate {
            override fun onFetchAppListSuccess(version: String) {
            }

            override fun onFetchAppListFailed(version: String) {
            }

            // Stores the uploaded version, dismisses the progress dialog, shows a success toast,
            // tells EventBus subscribers the app list changed, and removes this fragment.
            override fun onUploadAppListSuccess(version: String) {
                viewModel.updateAppListVersion(version)
                mRotatingAlertDialog?.dismiss()
                val context = BaseApp.getInstance().getContext()
                context?.showToast("同步成功")
                //向推荐home页通知可用应用列表已修改
                EventBus.getDefault().post(MessageRefreshRecommendAppEvent())
                close()
            }

            // On failure the fragment stays open and the view model status is reset, so the user
            // can press confirm again.
            override fun onUploadAppListFailed(version: String) {
                mRotatingAlertDialog?.dismiss()
                val context = BaseApp.getInstance().getContext()
                context?.showToast("同步失败")
                viewModel.resetStatus()
            }

            override fun onNoNeedUpdate(version: String) {
            }
        })
        receiver.register()
        observer = receiver
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_app_list, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is loaded before the adapter is built from viewModel.appList; each later
        // emission pushes the current list through updateList.
        viewModel.loadAppList()

        val gridView = view.findViewById<RecyclerView>(R.id.fragment_edit_app_list_gridview)
        val adapter = EditAppRecyclerAdapter(viewModel.appList)
        gridView.adapter = adapter
        gridView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewModel.appListLiveData.observed(this) {
            adapter.updateList(viewModel.appList)
        }

        //确定按钮
        view.findViewById<View>(R.id.fragment_edit_app_list_btn_positive).setOnClickListener {
            viewModel.uploadAppList(editAppListListener)
        }
        //返回按钮
        view.findViewById<View>(R.id.fragment_edit_app_list_icon_back).setOnClickListener {
            // Back and cancel share this rule: with unsaved changes the user is asked first,
            // otherwise the fragment is removed at once.
            if (viewModel.hasChanged())
                showExitDialog()
            else
                close()
        }

        view.findViewById<View>(R.id.fragment_edit_app_list_btn_negative).setOnClickListener {
            if (viewModel.hasChanged())
                showExitDialog()
            else
                close()
        }

        // Status 1 opens the progress dialog and 2 shows a failure toast and dismisses it; any
        // other value is ignored. For example, a status sequence of 1 then 2 ends with the dialog
        // closed and the fragment still open.
        viewModel.syncAppListLiveData.observed(this) {
            when (it) {
                1 -> {
                    mRotatingAlertDialog = COUIRotatingDialogBuilder(
                        context,
                        resources.getString(R.string.sync_app_loading_tip),
                    ).show()
                }
                2 -> {
                    //失败了
                    val context = BaseApp.getInstance().getContext()
                    context?.showToast(resources.getString(R.string.sync_app_loading_tip_fail))
                    mRotatingAlertDialog?.dismiss()
                }
            }
        }

    }

    /**
     * When the window attaches, restarts the progress animation inside the dialog if one exists;
     * onWindowDetached cancels it.
     */
    override fun onWindowAttached() {
        mRotatingAlertDialog?.let {
            val progressView = it.findViewById<EffectiveAnimationView>(R.id.progress)
            progressView?.playAnimation()
        }
    }

    override fun onWindowDetached() {
        mRotatingAlertDialog?.let {
            val progressView = it.findViewById<EffectiveAnimationView>(R.id.progress)
            progressView?.cancelAnimation()
        }
    }

    private fun showExitDialog() {
        val builder = COUIAlertDialogBuilder(requireContext())
        builder.setTitle("操作未保存")
        builder.setMessage("您选择的可用应用还未保存，确认要退出么？")
        builder.setNegativeButton(requireContext().string(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        // Confirming discards the unsaved changes by removing the fragment, the same transaction
        // close uses.
        builder.setPositiveButton(requireContext().string(R.string.confirm)) { dialog, _ ->
            dialog.dismiss()
            parentFragmentManager.beginTransaction().remove(this@EditAppListFragment).commit()
        }
        builder.show()
    }

    /**
     * Removes this fragment from its parent manager; called by the buttons and by the upload
     * callbacks.
     */
    fun close() {
        parentFragmentManager.beginTransaction().remove(this@EditAppListFragment).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the receiver callbacks after the fragment is destroyed.
        observer.unregister()
    }
}
