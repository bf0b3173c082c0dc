/*
 * Shows a single non-cancelable app upgrade dialog and moves it through download and install
 * states. showUpgradeDialog inflates the layout through initDialogView, keeps its views in fields
 * and routes button clicks to an ICallBack. updateUpgradeDialog then changes those same views for
 * each UpgradeMode event. closeUpgradeDialog dismisses the dialog and clears every field, so later
 * updates do nothing until the dialog is shown again. All callers share one instance, so only one
 * such dialog exists at a time.
 */
package com.oplus.studycenter.usercenter

import android.content.Context
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.upgrade.model.UpgradeInfo
import com.heytap.upgrade.util.Utilities
import com.oplus.studycenter.data.entity.UpgradeInfoEntity
import com.oplus.studycenter.usercenter.data.UpgradeEntity
import com.oplus.studycenter.usercenter.data.UpgradeMode
import java.text.DecimalFormat

class UpgradeAlertDialogHelper {
    companion object {
        val TAG: String = UpgradeAlertDialogHelper::class.java.simpleName
        /**
         * The single shared helper comes from SingletonHolder, so every caller sees the same
         * dialog state.
         */
        val instance = SingletonHolder.holder
    }

    /**
     * These fields point at the views of the dialog currently shown. They are null before the
     * first show and after closeUpgradeDialog, and the safe calls then turn every update into a
     * no-op.
     */
    private var dialog: AlertDialog? = null
    private var listener: ICallBack? = null
    private var view:View? = null
    private var tvCancel:TextView? = null
    private var tvQuit:TextView? = null
    private var tvDownload:TextView? = null
    private var tvUpgradeProgress:TextView? = null
    private var tvTitle:TextView? = null
    private var btnProgress:ProgressBar? = null

    interface ICallBack {
        fun onCancelClick(buttonText : String)
        fun onQuitClick(isShowJump: Boolean?,buttonText : String)
        fun onDownloadClick(buttonText : String)
        fun onInstallClick(buttonText : String)
    }
    /**
     * 显示升级弹窗
     * */
    fun showUpgradeDialog(
        context: Context,
        upgradeInfo: UpgradeInfo,
        upgradeInfoEntity: UpgradeInfoEntity?,
        isAutoCheck:Boolean,
        callback: ICallBack
    ) {
        // The listener is replaced before the showing check. A second call while the dialog is
        // open keeps the old dialog and views but sends clicks to the new callback.
        this.listener = callback
        if (dialog?.isShowing == true) {
            Log.d(TAG, "dialog is showing")
            return
        }
        val builder = COUIAlertDialogBuilder(context)
        initDialogView(context,upgradeInfo,upgradeInfoEntity,isAutoCheck)
        dialog = builder.setView(view).create()
        // Touching outside the dialog and pressing Back do not close it, so it closes only through
        // closeUpgradeDialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        tvCancel?.setOnClickListener {
            listener?.onCancelClick(tvCancel?.text.toString())
            closeUpgradeDialog()
        }
        tvQuit?.setOnClickListener {
            listener?.onQuitClick(upgradeInfoEntity?.isShowJumpVersion,tvQuit?.text.toString())
            closeUpgradeDialog()
        }

        // The dialog stays open here. Whether to install or download is decided at click time, so
        // the same button can download first and install later.
        tvDownload?.setOnClickListener {
            val buttonText = tvDownload?.text.toString()
            val config = UpgradeConfig.instance
            if (config.hasDownloadComplete(upgradeInfo)) {
                listener?.onInstallClick(buttonText)
            } else {
                listener?.onDownloadClick(buttonText)
            }
        }

        // Tapping the progress bar reports an install click with the current progress label as its
        // text.
        btnProgress?.setOnClickListener {
            listener?.onInstallClick(tvUpgradeProgress?.text.toString())
        }

        dialog?.show()
    }

    /**
     * 更新弹窗的显示状态
     * */
    fun updateUpgradeDialog(upgradeEntity: UpgradeEntity) {
        Log.d(TAG, "updateUpgradeDialog ----->")
        // Modes not listed fall into the empty else branch. PAUSE_DOWNLOAD only logs.
        when (upgradeEntity.tag) {
            UpgradeMode.START_DOWNLOAD -> startDownload()
            UpgradeMode.PAUSE_DOWNLOAD -> pauseDownload()
            UpgradeMode.DOWNLOAD_PROGRESS -> {
                (upgradeEntity.src as? Int)?.let {
                    updateDownloadProgress(it)
                }
            }
            UpgradeMode.DOWNLOAD_SUCCESS -> installNewPackage()
            UpgradeMode.DOWNLOAD_FAILED -> downloadFailed()
            UpgradeMode.INSTALL_FAILED -> installFailed()
            else -> { }
        }
    }

    /**
     * 判断弹窗是否正在显示
     * */
    fun isDialogShow():Boolean {
        return dialog?.isShowing ?: false
    }
    /**
     * 关闭升级弹窗
     * */
    fun closeUpgradeDialog() {
        dialog?.dismiss()
        dialog = null
        listener = null
        view = null
        tvCancel = null
        tvQuit = null
        tvDownload = null
        tvUpgradeProgress = null
        tvTitle = null
        btnProgress = null
    }

    /**
     * Puts the buttons into the same ready-to-install state that initDialogView uses when the
     * package is already downloaded.
     */
    fun resetUpgradeDialog() {
        tvDownload?.text = "立即安装"
        tvDownload?.visibility = View.VISIBLE
        btnProgress?.visibility = View.INVISIBLE
        tvUpgradeProgress?.visibility = View.INVISIBLE
    }

    private object SingletonHolder{
        val holder = UpgradeAlertDialogHelper()
    }
    /**
     * 初始化升级弹窗界面
     * */
    private fun initDialogView(context: Context,upgradeInfo: UpgradeInfo, upgradeInfoEntity: UpgradeInfoEntity?,isAutoCheck: Boolean) {
        Log.d(TAG, "initDialogView -----> ")
        view = View.inflate(context,R.layout.dialog_upgrade,null)
        tvTitle = view?.findViewById(R.id.tv_title)
        val tvVersion:TextView? = view?.findViewById(R.id.tv_version)
        val tvSize:TextView? = view?.findViewById(R.id.tv_size)
        val tvComment:EditText? = view?.findViewById(R.id.tv_comment)

        btnProgress = view?.findViewById(R.id.btn_progress)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvQuit = view?.findViewById(R.id.tv_quit)
        tvUpgradeProgress = view?.findViewById(R.id.tv_upgrade_progress)
        tvDownload = view?.findViewById(R.id.tv_download)
        // Example: with upgradeFlag 2 and an auto check, quit is hidden. If isShowJumpVersion is
        // true, the next block shows it again with the skip label.
        if (upgradeInfo.upgradeFlag == 2 && isAutoCheck == true) {
            tvQuit?.visibility = View.GONE
        } else {
            tvQuit?.visibility = View.VISIBLE
        }
        if (upgradeInfoEntity?.isShowJumpVersion == true) {
            if (upgradeInfo.upgradeFlag == 2) {
                tvQuit?.visibility = View.VISIBLE
            }
            tvQuit?.text = "跳过此版本"
        } else {
            tvQuit?.text = "稍后提醒"
        }
        // For a manual check, cancel is hidden and the quit label overrides whichever label was
        // set above.
        if (isAutoCheck == false) {
            tvCancel?.visibility = View.GONE
            tvQuit?.text = "以后再说"
        }
        tvVersion?.text = context.getString(R.string.upgrade_version,upgradeInfo.versionName)
        tvSize?.text = context.getString(R.string.upgrade_size,Utilities.formatSize(upgradeInfo.downloadFileSize))
        // The comment box is an EditText, so the text is wrapped in an Editable.
        tvComment?.text = Editable.Factory.getInstance().newEditable(upgradeInfo.upgradeComment)
        // Checked on every build, so a package downloaded earlier opens the dialog straight at the
        // install button.
        if (UpgradeConfig.instance.hasDownloadComplete(upgradeInfo)) { //判断下载已完成
            tvDownload?.text = "立即安装"
            tvDownload?.visibility = View.VISIBLE
            btnProgress?.visibility = View.INVISIBLE
            tvUpgradeProgress?.visibility = View.INVISIBLE
        }
    }

    /**
     * 开始下载
     * */
    private fun startDownload() {
        Log.d(TAG, "startDownload ------>")
        // Cancel is hidden and quit is relabelled as exit. The download button gives way to the
        // progress bar and its label.
        tvCancel?.visibility = View.GONE
        tvQuit?.text = "退出"
        tvQuit?.visibility = View.VISIBLE
        tvDownload?.visibility = View.GONE
        btnProgress?.visibility = View.VISIBLE
        tvUpgradeProgress?.visibility = View.VISIBLE
    }

    /**
     * 暂停下载
     * */
    private fun pauseDownload() {
        Log.d(TAG, "pauseDownload ------>")
    }

    /**
     * 更新下载进度
     * */
    private fun updateDownloadProgress(progress:Int) {
        btnProgress?.progress = progress
        // Example: a progress of 42 sets the bar to 42 and the label to "42%". DecimalFormat uses
        // the default locale.
        tvUpgradeProgress?.text = DecimalFormat.getInstance().format(progress) + "%"
    }

    /**
     * 安装更新包
     * */
    private fun installNewPackage() {
        // Only the texts change here. The progress bar and its label stay visible, so tapping them
        // still sends onInstallClick.
        tvTitle?.text ="新版本已下载"
        tvUpgradeProgress?.text = "正在安装中"
    }

    /**
     * 下载失败
     * */
    private fun downloadFailed() {
        // The download button comes back with a retry label. A tap then downloads or installs
        // again, depending on hasDownloadComplete.
        tvDownload?.visibility = View.VISIBLE
        btnProgress?.visibility = View.INVISIBLE
        tvUpgradeProgress?.visibility = View.INVISIBLE
        tvDownload?.text = "重新下载"
    }

    /**
     * 安装失败
     * */
    private fun installFailed() {
        tvDownload?.visibility = View.VISIBLE
        btnProgress?.visibility = View.INVISIBLE
        tvUpgradeProgress?.visibility = View.INVISIBLE
        tvDownload?.text = "重新安装"
    }
}
