/*
 * Registers the app-list receiver and the install receiver in onCreate and unregisters both in
 * onDestroy, so they live with the fragment rather than its view. Data flows one way: the
 * receivers and app-list events call viewModel.loadData, the view model signals
 * appListReadyLiveData, and the grid's adapter is refreshed from viewModel.appList. A click either
 * launches an app by its launcher intent or opens the user center's app manager through the
 * router.
 */
package com.oplus.studycenter.desktop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.alibaba.android.arouter.launcher.ARouter
import com.cytalia.uploadservice.observer.RequestObserverDelegate
import com.cytalia.uploadservice.receiver.AppListReceiver
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.observeAppListEvent
import com.oplus.studycenter.applist.receiver.AppInstallReceiver
import com.oplus.studycenter.common.base.ui.BaseFragment2
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.desktop.R
import com.oplus.studycenter.desktop.adapter.DesktopAppListAdapter
import com.oplus.studycenter.desktop.viewmodel.DesktopViewModel
import com.oplus.studycenter.usercenter.AccountManager

/**
 * The desktop tab: "add", "app manager", then the child's allowed apps. The list is fetched from the
 * server on start and reloaded after each sync; a new install goes to the current child's list.
 */
class DesktopFragment : BaseFragment2<DesktopViewModel>() {
    /**
     * Assigned in onCreate. onDestroy unregisters it, so it assumes onCreate has run.
     */
    private lateinit var listReceiver: AppListReceiver
    /**
     * Being a lambda, the child id and guest flag are read each time the receiver calls it, not
     * fixed at construction. With no current child the id is 0.
     */
    private val installReceiver = AppInstallReceiver {
        (AccountManager.instance.getCurrentChildArchive()?.cid ?: 0L) to AccountManager.instance.isInGuestMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        listReceiver = AppListReceiver(context, object : RequestObserverDelegate {
            // Saves the new version and then reloads, so the grid shows the fetched list.
            override fun onFetchAppListSuccess(version: String) {
                viewModel.updateAppListVersion(version)
                viewModel.loadData()
            }

            override fun onNoNeedUpdate(version: String) {}

            // Unlike a fetch, an upload only records the version and the grid is not reloaded.
            override fun onUploadAppListSuccess(version: String) {
                viewModel.updateAppListVersion(version)
            }

            override fun onUploadAppListFailed(version: String) {
                LogK.d("$TAG onUploadAppListFailed version:$version")
            }

            override fun onFetchAppListFailed(version: String) {
                LogK.d("$TAG onFetchAppListFailed version:$version")
            }
        }).apply { register() }
        installReceiver.register(context)
        // Both events reload the same way. The data comes back through appListReadyLiveData, not
        // from these handlers.
        observeAppListEvent<AppListEvent.AppListSynced> { viewModel.loadData() }
        observeAppListEvent<AppListEvent.AppInstalled> { viewModel.loadData() }
        // Shows the stored list at once, then requestAppList asks for the server's. The receiver
        // is already registered above, so its reply is not missed.
        viewModel.loadData()
        viewModel.requestAppList(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_desktop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built with the list as it stands now. The observer below refreshes it once new data is
        // ready.
        val adapter = DesktopAppListAdapter(viewModel.appList, object : DesktopAppListAdapter.ICallback {
            override fun onPkgClicked(pkg: String) {
                // For an app with no launcher screen the intent is null, and the click does
                // nothing.
                requireContext().packageManager.getLaunchIntentForPackage(pkg)?.let { startActivity(it) }
            }

            override fun onAppManagerClicked() = openAppManager()

            // Add and app manager both open the same user-center screen.
            override fun onAddClicked() = openAppManager()
        })
        view.findViewById<GridView>(R.id.fragment_desktop_grid).adapter = adapter
        // Only a true value refreshes the grid. A false value leaves it as it was.
        viewModel.appListReadyLiveData.observe(viewLifecycleOwner) { if (it) adapter.updateList(viewModel.appList) }
    }

    private fun openAppManager() {
        ARouter.getInstance().build("/userCenter/UserCenterActivity").withBoolean("into_app_manager", true).navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the host as gone on the view model before the receivers are removed.
        viewModel.isHostDestroyed = true
        listReceiver.unregister()
        // Unregisters with the same kind of context used in onCreate. The fragment is still
        // attached during onDestroy, so requireContext does not throw here.
        installReceiver.unregister(requireContext())
    }

    private companion object {
        const val TAG = "DesktopFragment"
    }
}
