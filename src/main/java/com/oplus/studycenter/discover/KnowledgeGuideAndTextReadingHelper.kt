/*
 * Opens two partner apps through deep links and, when either is missing, reports it or queues its
 * download. Every entry point reads the application context stored by init(); before init() runs,
 * or once that reference is cleared, each method returns without calling its callback. Both jump
 * methods follow one flow: check whether the app is installed, then either give the caller what it
 * needs for an install prompt, or open the link and report success. startDownloadService() checks
 * a feature switch and connectivity, then queues one download per missing package.
 */
package com.oplus.studycenter.discover

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.isPackageInstalled
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig
import com.oplus.studycenter.core.data.DownloadTaskParameters
import com.oplus.studycenter.core.extensions.startNewDownload
import com.oplus.studycenter.data.utils.StartAppUtil
import java.lang.ref.WeakReference

object KnowledgeGuideAndTextReadingHelper {

    val TAG: String? = KnowledgeGuideAndTextReadingHelper::class.java.canonicalName

    val PKG_TEXTBOOK_READING = CommonConstants.ThirdCooperationPkgs.PKG_TEXTBOOK_READING
    val PKG_AI_KNOWLEDGE_GUIDE = CommonConstants.ThirdCooperationPkgs.PKG_AI_KNOWLEDGE_GUIDE

    interface IKnowledgeGuideAndTextBookCallback {
        fun packageNotInstalled(
            pkg: String,
            appDesc: String,
            coverUrl: String,
            dpLink: String
        )

        fun jump2AppSuccess(pkg: String)
    }

    var context: WeakReference<Context>? = null

    /**
     * Must run before any other method. It keeps the application context rather than the passed
     * one, so the reference never points at a short-lived Activity.
     */
    fun init(context: Context) {
        this.context = WeakReference(context.applicationContext)
    }

    /**
     * 跳转到AI知识启蒙应用
     */
    fun jump2KnowledgeGuideApp(
        dpLink: String?,
        callback: IKnowledgeGuideAndTextBookCallback?
    ) {
        val appContext = context?.get() ?: return
        // A null link ends the call with no callback, even when the app is not installed.
        dpLink ?: return
        if (!appContext.isPackageInstalled(PKG_AI_KNOWLEDGE_GUIDE)) {
            // When the app is not installed, nothing is launched. The caller gets the package, the
            // description text, the cover image URI and the link.
            callback?.packageNotInstalled(
                PKG_AI_KNOWLEDGE_GUIDE,
                appContext.resources.getString(R.string.ai_textbook_app_des),
                appContext.getDrawableUri(R.mipmap.cover_ai_textbook),
                dpLink
            )
        } else {
            Log.d(TAG, "jump2KnowledgeGuideApp dpLink:${dpLink}")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(dpLink)
            // NEW_TASK is needed because the launch comes from the application context, not from
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            StartAppUtil.startActivity(PKG_AI_KNOWLEDGE_GUIDE, appContext, intent)
            // Reported right after the intent is handed to StartAppUtil; the result of that call
            // is not checked here.
            callback?.jump2AppSuccess(PKG_AI_KNOWLEDGE_GUIDE)
        }
    }

    /**
     * 跳转到课本阅读应用
     */
    fun jump2TextBookReadingApp(
        dpLink: String?,
        callback: IKnowledgeGuideAndTextBookCallback?
    ) {
        val appContext = context?.get() ?: return
        dpLink ?: return
        // Same flow as jump2KnowledgeGuideApp, using the textbook package, description and cover.
        if (!appContext.isPackageInstalled(PKG_TEXTBOOK_READING)) {
            callback?.packageNotInstalled(
                PKG_TEXTBOOK_READING,
                appContext.resources.getString(R.string.textbook_reading_app_des),
                appContext.getDrawableUri(R.mipmap.cover_textbook),
                dpLink
            )
        } else {
            Log.d(TAG, "jump2TextBookReadingApp dpLink:${dpLink}")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(dpLink)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            StartAppUtil.startActivity(PKG_TEXTBOOK_READING, appContext, intent)
            callback?.jump2AppSuccess(PKG_TEXTBOOK_READING)
        }
    }

    interface IKnowledgeGuideAndTextBookDownloadCallback {
        fun onDownloadServiceStart(pkgString: String)
    }

    /**
     * 启动下载接口
     */
    fun startDownloadService(callback: IKnowledgeGuideAndTextBookDownloadCallback?) {
        val appContext = context?.get() ?: return
        if (!StudyCenterGlobalConfig.isKnowledgeGuideAndTextBookReadingEnabled()) {
            // 相关功能开关未打开
            return
        }
        // When offline, nothing is queued and the callback is not called.
        if (!NetworkUtils.isConnected(appContext)) {
            return
        }
        val pkgList = arrayListOf<String>()
        // Pipe-joined names of the missing packages, for the callback. If both are missing it is
        // "<guide pkg>|<textbook pkg>"; if only the textbook app is missing it is just that name.
        var stringPkg: String? = null

        if (!appContext.isPackageInstalled(PKG_AI_KNOWLEDGE_GUIDE)) {
            pkgList.add(PKG_AI_KNOWLEDGE_GUIDE)
            stringPkg = PKG_AI_KNOWLEDGE_GUIDE
        }
        if (!appContext.isPackageInstalled(PKG_TEXTBOOK_READING)) {
            if (stringPkg != null) {
                stringPkg += "|${PKG_TEXTBOOK_READING}"
            } else {
                stringPkg = PKG_TEXTBOOK_READING
            }
            pkgList.add(PKG_TEXTBOOK_READING)
        }
        for (pkg in pkgList) {
            // Each task names ThirdCooperateDownloadingTask as its handler and passes the package
            // name for both remaining parameters.
            appContext.startNewDownload(
                DownloadTaskParameters(
                    ThirdCooperateDownloadingTask::class.java.name,
                    pkg,
                    pkg
                )
            )
        }
        if (pkgList.isNotEmpty()) {
            // stringPkg is set whenever pkgList gains an entry, so it is non-null here. When both
            // apps are installed, the callback is skipped.
            callback?.onDownloadServiceStart(stringPkg!!)
        }
    }
}
