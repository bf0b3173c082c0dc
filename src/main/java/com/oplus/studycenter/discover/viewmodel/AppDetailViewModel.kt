package com.oplus.studycenter.discover.viewmodel

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.launcher.ARouter
import com.example.myapplication.AppDetailEntity
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.isPackageInstalled
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.core.DownloadTask
import com.oplus.studycenter.core.TaskInfo
import com.oplus.studycenter.core.data.DownloadTaskParameters
import com.oplus.studycenter.core.extensions.startNewDownload
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.data.utils.DpUtil
import com.oplus.studycenter.data.utils.StartAppUtil
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.ThirdCooperateDownloadingTask

/**
 * An app's store details and its download through the app store. [status]: -1 not installed, 0 downloading,
 * 1 paused, 2 failed, 3 installing, 5 installed (the page shows the download button, the progress or "open").
 */
class AppDetailViewModel(private val recommendRepository: RecommendRepository) : BaseViewModel() {
    val memory = ObservableField<String>()
    val status = SingleLiveData(STATUS_NOT_INSTALLED)
    val cover = SingleLiveData<String>()
    val appEntity = SingleLiveData<AppDetailEntity>()

    /** The download's percent and the package's size. */
    val percent = SingleLiveData<Pair<Float, Long>>()
    var desc: String? = null
    var tag: String? = null
    var openDpLink: String? = null
    private var pkgName: String? = null
    private var task: DownloadTask? = null
    private val context get() = BaseApp.getInstance().context

    /** The VIP badge for a "VIP" tag, else the free one. */
    val imgBg: Drawable?
        get() = ContextCompat.getDrawable(context, if (tag == "VIP") R.drawable.image_vip else R.drawable.image_free)

    fun requestAppDetail(pkg: String) = request(pkg) { recommendRepository.getAppDetailInfo(pkg, USER_AGENT) }

    fun requestAppDetail(id: Int, pkg: String) = request(pkg) { recommendRepository.getAppDetailInfo(id, USER_AGENT) }

    fun requestAppDetailWonderful(id: Int, pkg: String) = request(pkg) { recommendRepository.getAppDetailInfoWonderful(id, USER_AGENT) }

    private fun request(pkg: String, detail: suspend () -> Result<AppDetailEntity>) {
        pkgName = pkg
        status.value = if (context.isPackageInstalled(pkg)) STATUS_INSTALLED else STATUS_NOT_INSTALLED
        launchIO {
            val result = detail()
            if (result is Result.Success) {
                memory.set(String.format("%.1fMB", result.data.size / 1024f / 1024f))
                appEntity.postValue(result.data)
            }
        }
    }

    /** Starts (or restarts) the download through the app store; its progress comes back to [percent] and [status]. */
    fun download(): () -> Unit = {
        pkgName?.let { pkg ->
            status.value = STATUS_DOWNLOADING
            task = context.startNewDownload(DownloadTaskParameters(ThirdCooperateDownloadingTask::class.java.name, pkg, pkg), observer)
        }
    }

    /** Pauses a running download. */
    fun toggle(): () -> Unit = {
        if (status.value == STATUS_DOWNLOADING) {
            task?.cancel()
            status.value = STATUS_PAUSED
        }
    }

    /** Opens the installed app: at the deep link it was opened for, else at its launcher screen. */
    fun open(): () -> Unit = {
        pkgName?.let { pkg ->
            if (openDpLink.isNullOrEmpty()) StartAppUtil.openApp(pkg, context)
            else DpUtil.executeDp(context, openDpLink, pkg, cover.value, desc)
        }
    }

    /** The app's privacy policy in the app's web page. */
    fun toWebActivity(): () -> Unit = {
        appEntity.value?.privacyJump?.let { ARouter.getInstance().build("/userCenter/WebviewActivity").withString("url", it).navigation() }
    }

    private val observer = object : DownloadTask.Observer {
        override fun onProgress(info: TaskInfo) {
            if (info.total > 0) percent.postValue(Pair(info.downloaded * 100f / info.total, info.total))
        }

        override fun onSuccess(info: TaskInfo) = status.postValue(STATUS_INSTALLING)

        override fun onError(info: TaskInfo, exception: Exception) = status.postValue(STATUS_FAILED)
    }

    companion object {
        const val STATUS_NOT_INSTALLED = -1
        const val STATUS_DOWNLOADING = 0
        const val STATUS_PAUSED = 1
        const val STATUS_FAILED = 2
        const val STATUS_INSTALLING = 3
        const val STATUS_INSTALLED = 5
        private val USER_AGENT = System.getProperty("http.agent") ?: ""
    }
}
