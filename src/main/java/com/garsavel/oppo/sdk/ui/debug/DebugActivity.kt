/*
 * Shows a debug screen that locks itself behind a password, then passes a package name and an APK
 * path from two text fields to JxwManager or DPCore to install, uninstall or check a package. The
 * password field is pre-filled from the launching intent's "password" extra. checkPwd hides the
 * password layout on a match and closes the activity otherwise. The app* methods only write a
 * fixed package constant and a file under the apks folder into those fields, so the install,
 * uninstall and check actions act on whatever those methods or the user last put there.
 */
package com.garsavel.oppo.sdk.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garsavel.oppo.sdk.JxwManager
import com.garsavel.oppo.sdk.R
import com.garsavel.oppo.sdk.data.constant.Constant
import com.garsavel.oppo.sdk.databinding.ActivityDebugBinding
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.garsavel.oppo.sdk.jetpackmvvm.ext.gone
import com.qihoo.droidplugin.DPCore
import java.io.File
import java.security.MessageDigest

class DebugActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityDebugBinding
    /**
     * Passed as the user id to DPCore.isInstalled, and nothing in this class changes it from 0.
     */
    private var userId: Int = 0
    private var logTag: String = DebugActivity.TAG
    /**
     * Lazy, so the intent is first read in onCreate; a missing extra gives an empty string instead
     * of null.
     */
    private val pwd by lazy {
        intent.getStringExtra("password") ?: ""
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBar()
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only fills the field, so checkPwd still has to be called before the password layout goes
        // away.
        binding.etPwd.setText(pwd)
    }

    /**
     * Only btn_install is handled here; any other view id falls through the when and does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_install -> dpCodeInstall(v)
        }
    }

    /**
     * 校验密码
     */
    fun checkPwd(v: View) {
        // Hashes the UTF-8 bytes of the text exactly as typed, so spaces count. Each digest byte
        // becomes two lower-case hex digits, e.g. byte 0x0A gives "0a", which gives a 64-character
        // string that is compared with PWD_SHA256 as plain text.
        val digest = MessageDigest.getInstance("SHA-256").digest(binding.etPwd.text.toString().toByteArray())
        if (digest.joinToString("") { "%02x".format(it) } == PWD_SHA256) {
            binding.layoutPwd.gone()
        } else {
            // A wrong entry closes the screen rather than letting the user try again.
            finish()
        }
    }

    /**
     * 检查是否已安装
     */
    fun checkInstall(v: View) {
        // Uses the package name as typed, without trimming, so stray spaces become part of the
        // name checked.
        toast("isInstalled:" + DPCore.isInstalled(binding.etPck.text.toString(), userId))
    }

    /**
     * 卸载
     */
    fun dpCodeUninstall(v: View) {
        // The result is reported only by toast; on success the toast shows the string the callback
        // returns.
        JxwManager.uninstallApp(binding.etPck.text.toString(), object : IJxwCallback<String> {
            override fun onSuccess(t: String) {
                toast("onSuccess:" + t)
            }

            override fun onFailure(errCode: Int, errorMsg: String?) {
                toast("onFailure:errCode=" + errCode + "    errorMsg=" + errorMsg)
            }
        })
    }

    fun dpCodeInstall(v: View) {
        // absolutePath resolves a relative entry against the process working directory. On success
        // nothing is shown, and a failure toasts only when a message is given.
        JxwManager.installApp(File(binding.etApkPath.text.toString()).absolutePath,object:IJxwCallback<String>{
            override fun onSuccess(t: String) {
            }

            override fun onFailure(errCode: Int, errorMsg: String?) {
                errorMsg?.let { toast(it) }
            }

        })
    }

    /**
     * 获取安装包路径
     */
    private fun getInstallPath(): String {
        // Parent of the app's external files directory. If that directory is unavailable the
        // result is "", so paths built from it start at "/apks/".
        return getExternalFilesDir(null)?.parentFile?.absolutePath ?: ""
    }


    /**
     * 安装所有apk
     */
    fun installAllApk(v: View) {
        // Passes the folder path, not a single file, to JxwManager.
        val installPath = getInstallPath() + "/apks"
        JxwManager.installAllApk(installPath)
    }

    /**
     * 卸载所有
     */
    fun uninstallAllApk(v: View) {
        JxwManager.uninstallAllApk()
    }

    fun appDownload(v: View) {
        // Only sets both fields and starts nothing; an install, uninstall or check action must be
        // triggered afterwards.
        binding.etPck.setText(Constant.DOWNLOAD_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_download_oppo.apk")
    }


    fun appTbdd(v: View) {
        binding.etPck.setText(Constant.TBDD_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_tbdd_oppo.apk")
    }

    fun appTbsp(v: View) {
        binding.etPck.setText(Constant.JPKC_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_jpkc_oppo.apk")
    }

    fun app53Jfl(v: View) {
        binding.etPck.setText(Constant.TIKU_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_jfl53_oppo.apk")
    }

    fun appZncd(v: View) {
        binding.etPck.setText(Constant.ZNCD_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_zncd_oppo.apk")
    }

    fun appAiKyls(v: View) {
        binding.etPck.setText(Constant.AI_KYLS_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_aikyls_oppo.apk")
    }

    fun appCtb(v: View) {
        binding.etPck.setText(Constant.CTB_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_ctb_oppo.apk")
    }

    fun appTbfd(v: View) {
        binding.etPck.setText(Constant.TBFD_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_tbfd_oppo.apk")
    }

    fun appAiJzx(v: View) {
        binding.etPck.setText(Constant.AI_JZX_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_tiku_oppo.apk")
    }

    fun appKslx(v: View) {
        binding.etPck.setText(Constant.KSLX_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_ksxl_oppo.apk")
    }

    fun appSjzx(v: View) {
        binding.etPck.setText(Constant.SJZX_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_sjzx_oppo.apk")
    }

    fun appTxrw(v: View) {
        binding.etPck.setText(Constant.TXRW_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_txrw_oppo.apk")
    }

    fun appTiku(v: View) {
        binding.etPck.setText(Constant.QUESTION_PKGNAME)
        binding.etApkPath.setText(getInstallPath() + "/apks/jxwgb_tiku_oppo.apk")
    }


    private fun getIntent(context: Context, className: String): Intent {
        val intent = Intent()
        if (className.isNotEmpty()) {
            intent.setClassName(context.packageName, className)
        }
        return intent
    }

    fun setBar() {
    }

    companion object {
        /**
         * Also the default value of logTag.
         */
        const val TAG = "AppManagerActivity"

        /** SHA-256 of the debug password, so that the password itself is not in the app. */
        private const val PWD_SHA256 = "69a208024ec1b444152b22005600faff38ca9810e734b8c67a9d041a5fe51516"
    }
}
