/*
 * Opens a recommended third-party app from a RecommendItem. A non-empty deep-link JSON string is
 * parsed into an AppDeepLink, and its jumpType picks either a URL view intent or an action intent.
 * That intent is launched only if the package manager resolves an activity for it. With no deep
 * link, or an intent that does not resolve, the app named by pkgName is opened instead; a jumpType
 * other than the two constants launches nothing.
 */
package com.oplus.studycenter.discover

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.data.entity.AppDeepLink
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.utils.StartAppUtil

object ThirdAppHelper {

    fun jump(result: RecommendItem) {

        if (!TextUtils.isEmpty(result.appDeepLink)) {

            val appDeepLink = GsonUtil.GsonToBean(result.appDeepLink, AppDeepLink::class.java)

            // equals with ignoreCase false is case-sensitive, so only exactly "url" selects this
            // branch.
            if (appDeepLink.jumpType.equals(JUMP_TYPE_URL, false)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appDeepLink.url))

                // Resolving first keeps an intent that no installed activity handles from being
                // started and falls back to opening the package.
                var match = BaseApp.getInstance().context?.packageManager?.resolveActivity(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0L)
                )
                if (match != null) {
                    // The context used comes from the application object rather than an Activity,
                    // so the intent is started in a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApp.getInstance().context?.let {
                        // 启动这个 Activity
                        StartAppUtil.startActivity(result.pkgName, it, intent)
                    }
                } else {
                    result.pkgName?.let {
                        BaseApp.getInstance().context?.let { context ->
                            StartAppUtil.openApp(it, context)
                        }
                    }
                }
            }
            else if (appDeepLink.jumpType.equals(JUMP_TYPE_ACTION, false)) {
                // The action string serves both as the intent action and, parsed as a Uri, as the
                // intent data.
                var intent = Intent(appDeepLink.action, Uri.parse(appDeepLink.action))

                val match = BaseApp.getInstance().context?.packageManager?.resolveActivity(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0L)
                )
                if (match != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApp.getInstance().context?.let {
                        // 启动这个 Activity
                        StartAppUtil.startActivity(result.pkgName, it, intent)
                    }
                } else {
                    result.pkgName?.let {
                        BaseApp.getInstance().context?.let { context ->
                            StartAppUtil.openApp(it, context)
                        }
                    }
                }
            }
        } else {
            // Without a deep link the package is opened directly; a null pkgName or a null context
            // means nothing is launched.
            result.pkgName?.let {
                BaseApp.getInstance().context?.let { context ->
                    StartAppUtil.openApp(it, context)
                }
            }
        }
    }

    private const val JUMP_TYPE_URL = "url"
    private const val JUMP_TYPE_ACTION = "action"

}
