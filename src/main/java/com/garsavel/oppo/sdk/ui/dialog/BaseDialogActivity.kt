/*
 * A centred, fixed-width dialog whose title, body and button labels come from intent extras, and
 * whose right button acts on the "dialog_type" extra. For update and download types, the right
 * button first checks storage permission. With permission, it passes the package list to
 * RouteManager.showProgressDialog and closes. Without permission, it rewrites the texts into a
 * permission explanation and sets permissionTips, so the next click requests permission. Once
 * permission exists, onResume calls initData, which clears the flag and replays the right click to
 * continue the download.
 */
package com.garsavel.oppo.sdk.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.garsavel.oppo.sdk.App
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.appViewModel
import com.garsavel.oppo.sdk.base.BaseActivity
import com.garsavel.oppo.sdk.databinding.ActivityBaseDialogBinding
import com.garsavel.oppo.sdk.enums.DialogType
import com.garsavel.oppo.sdk.manager.RouteManager
import com.garsavel.oppo.sdk.util.SpUtils
import com.garsavel.oppo.sdk.util.StoragePermissionHelper
import com.garsavel.oppo.sdk.util.ext.singClick

class BaseDialogActivity : BaseActivity<ActivityBaseDialogBinding>() {

    /**
     * True while the dialog shows the permission explanation. The next right click then requests
     * permission instead of checking it, and initData uses the flag to resume the download once.
     */
    private var permissionTips = false
    private val type by lazy {
        // A missing extra defaults to the download type, so the right button then follows the
        // storage-permission path.
        intent.getIntExtra("dialog_type", DialogType.DOWNLOAD_APP.value)
    }
    private val pkgNames by lazy {
        intent.getStringArrayListExtra("pkgNameList")
    }
    private val gradeName by lazy {
        intent.getStringExtra("gradeName")
    }
    private val subjectName by lazy {
        intent.getStringExtra("subjectName")
    }

    private val moduleName by lazy {
        intent.getStringExtra("moduleName") ?: ""
    }
    private val titleText by lazy {
        intent.getStringExtra("titleText")
    }
    private val contentText by lazy {
        intent.getStringExtra("contentText")
    }
    private val rightBtnText by lazy {
        intent.getStringExtra("rightBtnText")
    }
    private val leftBtnText by lazy {
        intent.getStringExtra("leftBtnText")
    }

    private val TAG = BaseDialogActivity::class.java.simpleName
    override fun layoutId() = R.layout.activity_base_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taps outside the window do not dismiss it, so the dialog closes only through its buttons
        // or back navigation.
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        // Width comes from the x617 dimension and height wraps the content.
        window.setLayout(
            resources.getDimension(R.dimen.x617).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
    }

    override fun onNetWork(mConnect: Boolean) {

    }

    override fun initView() {
        mBinding.tvTitle.setText(titleText)
        mBinding.tvContent.setText(contentText)
        mBinding.tvRight.setText(rightBtnText)
        // Without this extra, the left button keeps the label from the layout.
        leftBtnText?.let {
            mBinding.tvLeft.setText(it)
        }
    }

    override fun initListener() {
        mBinding.tvLeft.singClick {
            // Declining records the ignore time and continues the launch only for updates; every
            // other type just closes.
            if (type == DialogType.UPDATE_APP.value) {
                appViewModel.lastIgnoreUpdateTime = System.currentTimeMillis() // 更新记录忽略更新插件的时间
                JxwManager.continueLaunch()
            }
            finish()
        }

        mBinding.tvRight.singClick {
            when (type) {
                DialogType.UPDATE_APP.value, DialogType.DOWNLOAD_APP.value -> {
                    // Stored before the permission check, so it stays set even if the user then
                    // leaves at the permission step.
                    SpUtils.setParam(this@BaseDialogActivity, "proactive_download", true)
                    if (permissionTips) {
                        StoragePermissionHelper.requestStoragePermission(this@BaseDialogActivity)
                        // Returning skips finish, so the dialog stays open behind the permission
                        // request and onResume can pick up the result.
                        return@singClick
                    } else {
                        if (StoragePermissionHelper.hasStoragePermission(this@BaseDialogActivity)) {
                            RouteManager.showProgressDialog(type, moduleName, pkgNames)
                            finish()
                        } else {
                            // The dialog stays open and turns into a permission explanation; the
                            // next click takes the branch above.
                            permissionTips = true
                            mBinding.tvTitle.text = getString(R.string.wjfw_title)
                            mBinding.tvContent.text =
                                getString(R.string.permission_wjfw_tips)
                            mBinding.tvRight.text = getString(R.string.base_dialog_sq)
                        }
                    }
                }

                DialogType.SELECT_BOOK.value -> {
                    RouteManager.launchSelectBook(subjectName, gradeName)
                    finish()
                }

                DialogType.NOT_INIT.value -> {
                    finish()
                }

                DialogType.NOT_NETWORK.value -> {
                    // The application instance is the context used to open Wi-Fi settings.
                    RouteManager.gotoWifiSetting(App.instance)
                    finish()
                }

                DialogType.REQUEST_PERMISSION.value -> {
                    // RESULT_OK tells the caller the user confirmed.
                    setResult(RESULT_OK)
                    finish()
                }

                else -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including first display. initData does nothing unless
        // permissionTips is set, so only a return from the permission step with permission granted
        // resumes.
        if (StoragePermissionHelper.hasStoragePermission(this@BaseDialogActivity)) {
            initData()
        }
    }

    override fun initData() {
        if (permissionTips) {
            permissionTips = false
            // Replays the right button with the flag cleared, so it now reaches the has-permission
            // branch and opens the progress dialog.
            mBinding.tvRight.performClick()
        }
    }

    private fun back() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
