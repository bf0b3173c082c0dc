/*
 * Shows a list of apps fetched through the view model and checks each one against the installed
 * package's version code. Once storage permission is granted, the user can download the apps one
 * at a time or all at once. Download state reaches upDownloadStatus by two paths: the
 * FetchListener callbacks, and a ContentObserver that rereads every stored download record when
 * the provider URI changes. upDownloadStatus matches a download to a row by task tag and redraws
 * that row; on completion it starts installation and deletes the stored record. Package names
 * reported to onSuccess, this activity's DPCoreManager callback, mark rows IS_LAST and refresh the
 * title-bar button; initListener registers the callback and observer, and onDestroy releases them.
 */
package com.garsavel.oppo.sdk.ui.updatelist

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.base.BaseActivity
import com.garsavel.oppo.sdk.data.db.AppDataBase
import com.garsavel.oppo.sdk.data.db.dao.FetchDownloadDao
import com.garsavel.oppo.sdk.data.db.table.AppInfoBean
import com.garsavel.oppo.sdk.data.provider.FetchDownloadProvider
import com.garsavel.oppo.sdk.databinding.ActivityUpdateListBinding
import com.garsavel.oppo.sdk.enums.AppStatus
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.garsavel.oppo.sdk.manager.DPCoreManager
import com.garsavel.oppo.sdk.manager.FetchManager
import com.garsavel.oppo.sdk.manager.RouteManager
import com.garsavel.oppo.sdk.util.Logger
import com.garsavel.oppo.sdk.util.NetworkStatus
import com.garsavel.oppo.sdk.util.StoragePermissionHelper
import com.garsavel.oppo.sdk.util.ext.singClick
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.Job
import org.koin.android.viewmodel.ext.android.viewModel
import java.io.File

class UpdateListActivity : BaseActivity<ActivityUpdateListBinding>(), FetchListener,
    IJxwCallback<String> {

    private val TAG = "UpdateListActivity"
    private var mStoryJob: Job? = null
    /**
     * Guards onResume so the list loads only on the first resume; later loads come from onNetWork
     * or refreshData.
     */
    private var initData = false
    private val mViewModel by viewModel<UpdateListVM>()
    private val mAdapter: UpdateListAdapter by lazy { UpdateListAdapter() }
    /**
     * onDestroy unregisters this observer, so initListener must have run before the activity is
     * destroyed.
     */
    private lateinit var contentObserver: MyContentObserver
    /**
     * Holds the stored download records that the observer replays and that are deleted after a
     * download completes.
     */
    private val fetchDownloadDao: FetchDownloadDao by lazy {
        AppDataBase.getDatabase(App.getInstance()).fetchDownloadDao()
    }
    override fun isLightStatus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_update_list
    }

    override fun initData() {

    }

    override fun initView() {
        mBinding.titleBar.tvTitle.setText(R.string.update_list)
        mBinding.recyclerView.apply {
            itemAnimator = null // 禁用动画
            layoutManager = LinearLayoutManager(
                this@UpdateListActivity, LinearLayoutManager.VERTICAL, false
            )
            adapter = mAdapter
        }
    }

    override fun initListener() {
        // Makes this activity the receiver of onSuccess/onFailure until onDestroy clears it again.
        DPCoreManager.setCurJxwCallback(this)
        mBinding.titleBar.imgBack.singClick {
            back()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (StoragePermissionHelper.hasStoragePermission(this)) {
                val appBean = mAdapter.getItem(position)
                // Rows already at the latest version are not downloaded again.
                if (appBean.status != AppStatus.IS_LAST) {
                    FetchManager.getInstance().start(appBean)
                }
            } else {
                requestPermission()
            }
        }

        // Starts every row not already marked IS_LAST, behind the same permission gate as a single
        // item click.
        mBinding.titleBar.tvRightText.singClick {
            if (StoragePermissionHelper.hasStoragePermission(this)) {
                for (appBean in mAdapter.data) {
                    if (appBean.status != AppStatus.IS_LAST) {
                        FetchManager.getInstance().start(appBean, true)
                    }
                }
            } else {
                requestPermission()
            }
        }

        // Passing a main-looper handler makes onChange run on the main thread; the true flag also
        // reports changes to URIs below the provider path.
        contentObserver = MyContentObserver(Handler(Looper.getMainLooper()))
        contentResolver.registerContentObserver(
            FetchDownloadProvider.FETCH_DOWNLOAD_URI,
            true,
            contentObserver
        )
    }

    // 自定义 ContentObserver 类
    inner class MyContentObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            Logger.getLogger().d("MyContentObserver", "Content changed!")
            // All stored records are replayed, not only the changed one; upDownloadStatus drops
            // any that would not move a row forward.
            val allData = fetchDownloadDao.queryAllData()
            allData?.forEach {
                val data = it.info
                // Each record holds a JSON-serialised DownloadInfo, which implements Download, so
                // it can take the same path as the Fetch callbacks.
                val downloadInfo = Gson().fromJson(it.info, DownloadInfo::class.java)
                val download: Download = downloadInfo as Download
                Logger.getLogger().d(
                    TAG,
                    "fetchDownload-->tag:${download.tag}  progress:${download.progress}  status:${download.status}"
                )
                upDownloadStatus(download)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops package results from reaching a destroyed activity.
        DPCoreManager.setCurJxwCallback(null)
        contentResolver.unregisterContentObserver(contentObserver)
    }

    /**
     * Registered as a field initialiser, so it exists before the activity starts, as the Activity
     * Result API requires; only a RESULT_OK from the dialog leads on to the storage permission
     * request.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            StoragePermissionHelper.requestStoragePermission(this)
        }

    }

    private fun requestPermission() {
        RouteManager.showRequestPermissionDialog(
            requestPermissionLauncher, getString(R.string.wjfw_title),
            getString(R.string.permission_wjfw_tips),
            getString(R.string.base_dialog_sq)
        )
    }

    private fun back() {
        finish()
    }

    /**
     * When connected, the list reloads only if it is empty, which is the state a disconnect leaves
     * behind. When disconnected, downloads are paused, the network tip is shown and the list is
     * emptied.
     */
    override fun onNetWork(mConnect: Boolean) {
        if (mConnect) {
            if (mAdapter.data.isEmpty()) {
                appUpdateList()
            }
        } else {
            for (appBean in mAdapter.data) {
                FetchManager.getInstance().pauseAll()
            }
            mAdapter.setEmptyView(R.layout.network_tips)
            mAdapter.data.clear()
            mAdapter.setNewInstance(arrayListOf())
        }
    }

    /**
     * Picks the title-bar action from the current statuses. Any NONE row gives the download-all
     * label and wins over HAS_UPDATE rows, which give update-all. For example, [IS_LAST,
     * HAS_UPDATE] shows update-all, and [NONE, HAS_UPDATE] shows download-all. If there is
     * neither, the text is left unchanged and the menu is hidden.
     */
    private fun refView() {
        var isUpdate = false
        var isInstall = false
        var isHasUpdate = false
        for (appBean in mAdapter.data) {
            if (appBean.status == AppStatus.NONE) {
                isUpdate = true
                isInstall = true
            }
            if (appBean.status == AppStatus.HAS_UPDATE) {
                isHasUpdate = true
                isInstall = true
            }
        }
        if (isUpdate) {
            mBinding.titleBar.tvRightText.text = getString(R.string.all_download)
        } else if (isHasUpdate) {
            mBinding.titleBar.tvRightText.text = getString(R.string.all_update)
        }
        mBinding.titleBar.rightMenu.visibility = if (isInstall) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (!initData) {
            initData = true
            appUpdateList()
        }
    }

    private fun appUpdateList() {
        // Without a connection no request is made, and the network tip becomes the empty view.
        if (!NetworkStatus.isConnected(this)) {
            Toast.makeText(this, R.string.not_network_tips, Toast.LENGTH_SHORT).show()
            mAdapter.setEmptyView(R.layout.network_tips)
            return
        }
        showLoading()
        mViewModel.appUpdateList(object : IJxwCallback<List<AppInfoBean>> {
            override fun onSuccess(data: List<AppInfoBean>) {
                // The empty layout is swapped back in here, so an empty result shows the empty
                // view instead of the network tip.
                hideLoading()
                mAdapter.setEmptyView(R.layout.layout_empty_view)
                Logger.getLogger().d(TAG, "onSuccess----> size:${data.size}")
                val downData = arrayListOf<AppInfoBean>()
                val installData = arrayListOf<AppInfoBean>()
                // An installed version code at or above the offered one means IS_LAST: installed
                // 12 against offered 12 gives IS_LAST, while 11 against 12 gives HAS_UPDATE. Apps
                // that are not installed keep the status they arrived with. A lookup exception is
                // printed and the row is still listed.
                data.forEach { appBean ->
                    try {
                        val packageName = appBean.packageName
                        if (JxwManager.isInstalled(packageName)) {
                            val packageInfo = JxwManager.getPackageInfo(packageName)
                            if (packageInfo.versionCode >= appBean.versionCode) {
                                appBean.versionName = packageInfo.versionName
                                appBean.status = AppStatus.IS_LAST
                            } else {
                                appBean.status = AppStatus.HAS_UPDATE
                            }
                        } else {
                            Logger.getLogger().d(TAG, "$packageName 未安装")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val file = File(appBean.taskFolder, appBean.taskName)
                    // Every row is listed whether or not its file already exists on disk.
                    downData.add(appBean)
                    if (file.exists()) {
                        installData.add(appBean)
                    }
                }

                mAdapter.setNewInstance(downData)

                // Runs after setNewInstance because it reads the adapter's new data.
                refView()
            }

            override fun onFailure(errCode: Int, errorMsg: String) {
                hideLoading()
                Logger.getLogger().d(TAG, "onFailure----> errCode:${errCode}    errorMsg:$errorMsg")
                mAdapter.setEmptyView(R.layout.network_tips)
                Toast.makeText(this@UpdateListActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * The View parameter is not used; the signature fits a layout onClick handler.
     */
    fun refreshData(view: View) {
        appUpdateList()
    }

    /**
     * Same onClick-style signature; it only opens the Wi-Fi settings.
     */
    fun checkNetwork(view: View) {
        RouteManager.gotoWifiSetting(this)
    }

    /**
     * Every FetchListener callback below forwards the download to upDownloadStatus and ignores its
     * other arguments.
     */
    override fun onAdded(download: Download) {
        upDownloadStatus(download)
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        upDownloadStatus(download)
    }

    override fun onWaitingNetwork(download: Download) {
        upDownloadStatus(download)
    }

    override fun onCompleted(download: Download) {
        upDownloadStatus(download)
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        upDownloadStatus(download)
    }

    override fun onDownloadBlockUpdated(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
        upDownloadStatus(download)
    }

    override fun onStarted(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
        upDownloadStatus(download)
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        upDownloadStatus(download)
    }

    override fun onPaused(download: Download) {
        upDownloadStatus(download)
    }

    override fun onResumed(download: Download) {
        upDownloadStatus(download)
    }

    override fun onCancelled(download: Download) {
        upDownloadStatus(download)
    }

    override fun onRemoved(download: Download) {
        upDownloadStatus(download)
    }

    override fun onDeleted(download: Download) {
        upDownloadStatus(download)
    }

    /**
     * Finds the first row whose taskTag equals the download's tag and stores the download on it.
     * An update is skipped when the stored download has the same status and progress at least as
     * high, unless that stored progress is 100. For example, stored RUNNING 40 against incoming
     * RUNNING 35 is skipped, while incoming RUNNING 50 or PAUSED 40 is applied.
     */
    private fun upDownloadStatus(
        download: Download,
    ) {
        Logger.getLogger().d(TAG, "upDownloadStatus----> appTag:${mAdapter.data.size}")
        for (appBean in mAdapter.data) {
            Logger.getLogger().d(TAG, "upDownloadStatus----> appTag:${appBean.taskTag}    curTag:${download.tag}")
            if (appBean.taskTag == download.tag) {
                val download1 = appBean.download
                if (download1 != null && download1.status == download.status && download1.progress >= (download.progress) && download1.progress != 100) return
                appBean.download = download
                val position = mAdapter.data.indexOf(appBean)
                // A completed download is installed and its stored record deleted, so the observer
                // stops replaying it; the row is not redrawn on this branch.
                if (download.status == Status.COMPLETED) {
                    install(appBean)
                    download.tag?.let {
                        fetchDownloadDao.deleteData(it)
                    }
                } else {
                    // runOnUiThread runs the redraw at once on the main thread and posts it when
                    // called from another thread.
                    runOnUiThread {
                        mAdapter.notifyItemChanged(position)
                    }
                }
                // Only the first row matching the tag is updated.
                break
            }
        }
    }

    private fun install(app: AppInfoBean) {
        // Rebuilds the same folder and file name that appUpdateList checks for the downloaded
        // file.
        val file = File(app.taskFolder, app.taskName)
        JxwManager.installApp(file.absolutePath, null)
    }

    override fun onFailure(errCode: Int, errorMsg: String) {

    }

    /**
     * Finds the first row with the reported package name, marks it IS_LAST and redraws it. refView
     * runs even when no row matches, so the title-bar action follows the current list.
     */
    override fun onSuccess(packageName: String) {
        Logger.getLogger().d(
            TAG,
            "installPackageFromFile  ->onFinished  isActivityVisible:" + isActivityVisible + "  packageName:" + packageName + "   mAdapter.data.size:" + mAdapter.data.size
        )
        runOnUiThread {
            var position = -1
            for (index in 0 until mAdapter.data.size) {
                if (mAdapter.data.get(index).packageName.equals(packageName)) {
                    position = index
                    break
                }
            }
            Logger.getLogger().d(
                TAG,
                "installPackageFromFile  ->onFinished  position:" + position
            )
            if (position != -1) {
                mAdapter.data.get(position).status = AppStatus.IS_LAST
                mAdapter.notifyItemChanged(position)
            }
            refView()
        }
    }
}
