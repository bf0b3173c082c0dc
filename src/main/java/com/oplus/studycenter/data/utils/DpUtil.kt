/*
 * Sends a deep link to an outside app when that app is installed, and otherwise opens an in-app
 * detail screen that offers to install it. Each execute method first rejects bad input by
 * returning 0. It then checks the package with isPackageInstalled, and for one package also checks
 * the version code from getAppVersion. If the app is ready, StartAppUtil launches it with an
 * ACTION_VIEW intent; if not, a hintInstall helper picks a cover and description and calls
 * hintInstallApp, which navigates through ARouter. The object has no mutable state, so the methods
 * can be called in any order.
 */
package com.oplus.studycenter.data.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.ext.getAppVersion
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.isPackageInstalled
import com.oplus.studycenter.data.R

object DpUtil {
    private const val TAG = "DpUtil"

    /**
     * 启动作业帮app
     * @param context Context?
     * @param deepLink String?
     * @return Int
     */
    fun executeWorkHelpDp(context: Context?, deepLink: String?): Int {
        // A null context returns 0 before the link is looked at, so this case is not logged.
        if (context == null) return 0
        //判断参数
        if (deepLink.isNullOrEmpty()) {
            Log.d(TAG, "deepLink.isNullOrEmpty()")
            return 0
        }

        //判断三方app是否安装
        if (context.isPackageInstalled(CommonConstants.ThirdCooperationPkgs.PKG_HOME_WORK_HELP)) {
            //跳转到三方app
            StartAppUtil.startActivity(
                CommonConstants.ThirdCooperationPkgs.PKG_HOME_WORK_HELP, context, Intent(Intent.ACTION_VIEW).apply {
                    // Uri.parse does not validate the text, so a malformed link still reaches the
                    // launch. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
                    // context such as an application context.
                    data = Uri.parse(deepLink)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } else { //未安装去安装
            // The link is passed on, so the detail screen receives it as dpLink.
            hintInstallHomeWork(context,deepLink)
        }

        // 1 means the request was handled, whether the app was launched or the install screen was
        // shown; callers cannot tell these apart.
        return 1
    }

    /**
     * 检查支付app是否安装，未安装去安装
     * @param context Context?
     * @return Int
     */
    fun executePayDp(context: Context?): Int {
        if (context == null) return 0

        //判断三方app是否安装
        if (!context.isPackageInstalled(CommonConstants.ThirdCooperationPkgs.PKG_OPLUSPAY)) {
            // Unlike the other execute methods, this one returns 0 after showing the install
            // screen, so a missing pay app reads as failure to the caller.
            hintInstallPay(context)
            return 0
        }

        // 1 is returned only when the pay app is already installed; nothing is launched here.
        return 1
    }

    /**
     * 使用goodFather打开点
     * @param context Context?
     * @param deepLink String?
     * @return Int
     */
    fun executeGoodFatherDp(context: Context?, deepLink: String?): Int {
        if (context == null) return 0

        //判断参数
        if (deepLink.isNullOrEmpty()) {
            Log.d(TAG, "deepLink.isNullOrEmpty()")
            return 0
        }

        //判断三方app是否安装
        if (context.isPackageInstalled(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA)) {
            // The version code decides between launching and asking for an update: below the
            // minimum constant shows the install screen, and the minimum or higher launches the
            // link.
            val appVersion = context.getAppVersion(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA)
            Log.d(TAG, "handleDeepLink: appVersion=$appVersion")

            //版本太低去更新
            if (appVersion < CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA_MIN_VERSION_CODE) {
                // An outdated install is treated like a missing one, so the same detail screen
                // doubles as an update prompt.
                hintInstallGoodFather(context, deepLink)
            } else {
                //跳转到三方app
                StartAppUtil.startActivity(
                    CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA,
                    context,
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(deepLink)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        } else { //未安装去安装
            hintInstallGoodFather(context, deepLink)
        }

        return 1
    }

    /**
     * 统一跳转AI点读代码
     * @param context Context?
     * @param deepLink String?
     * @return Int
     */
    fun executeAiClickDp(context: Context?, deepLink: String?): Int {
        if (context == null) return 0

        //判断参数
        if (deepLink.isNullOrEmpty()) {
            Log.d(TAG, "deepLink.isNullOrEmpty()")
            return 0
        }

        //判断三方app是否安装
        if (context.isPackageInstalled(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA)) {
            // There are three tiers. Below the minimum version the user gets the install screen.
            // From the minimum up to below the AI version, a missing knowledge package sends the
            // user to that package's install screen. Every other case launches this package.
            val appVersion = context.getAppVersion(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA)
            Log.d(TAG, "handleDeepLink: appVersion=$appVersion")

            //版本太低去更新
            if (appVersion < CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA_MIN_VERSION_CODE) {
                // Every prompt in this method passes aiClick = true, which reaches the detail
                // screen as the ai_click extra.
                hintInstallGoodFather(context, deepLink, true)
            } else if (appVersion < CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA_HAS_AI_VERSION_CODE
                && !context.isPackageInstalled(CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE)) {
                //版本不支持AI点读未安装AI点读应用去安装AI点读应用
                hintInstallAiKnowledge(context, deepLink, true)
            } else {
                //跳转到三方app
                StartAppUtil.startActivity(
                    CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA,
                    context,
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(deepLink)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        } else { //未安装去安装
            // A missing package also gets the aiClick flag, unlike the same branch in
            // executeGoodFatherDp.
            hintInstallGoodFather(context, deepLink, true)
        }

        return 1
    }

    /**
     * openCheck is fixed to false, and no context is passed, so hintInstallApp calls navigation()
     * without a context.
     */
    fun hintInstallAiKnowledge(context: Context, deepLink: String, aiClick: Boolean = false) {
        val cover = context.getDrawableUri(R.mipmap.cover_ai_textbook)
        val des = context.getString(R.string.ai_textbook_app_des)
        hintInstallApp(
            deepLink,
            CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE,
            cover,
            des,
            false,
            aiClick = aiClick
        )
    }

    /**
     * These hint helpers differ only in the cover image, the description string and the package
     * name.
     */
    private fun hintInstallGoodFather(context: Context, dpLink: String, aiClick: Boolean = false) {
        val cover = context.getDrawableUri(R.mipmap.cover_goodfather)
        val des = context.resources.getString(R.string.textbook_reading_app_des)
        hintInstallApp(dpLink, CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA, cover, des, false, aiClick = aiClick)
    }

    private fun hintInstallHomeWork(context: Context, dpLink: String, aiClick: Boolean = false) {
        val cover = context.getDrawableUri(R.mipmap.cover_homework)
        val des = context.resources.getString(R.string.textbook_work_help_app_des)
        hintInstallApp(dpLink, CommonConstants.ThirdCooperationPkgs.PKG_HOME_WORK_HELP, cover, des, false, aiClick = aiClick)
    }

    fun hintInstallPay(context: Context, aiClick: Boolean = false) {
        // This reuses the homework cover image and sends an empty deep link, because the pay check
        // carries no link. It is the only hint helper that passes its context on.
        val cover = context.getDrawableUri(R.mipmap.cover_homework)
        val des = context.resources.getString(R.string.pay_app_des)
        hintInstallApp("", CommonConstants.ThirdCooperationPkgs.PKG_OPLUSPAY, cover, des, false, aiClick = aiClick,context = context)
    }

    fun executeDp(context: Context, deepLink: String?, pkg: String?, cover: String?, des: String?,openCheck: Boolean = true): Int {
        // A null or empty package returns 0; a null link on its own is allowed.
        if (pkg.isNullOrEmpty()){
            return 0
        }

        // A null link becomes an empty string, which below selects openApp instead of an
        // ACTION_VIEW launch.
        val dp = deepLink ?: ""

        // This package is handed to executeGoodFatherDp with the original, possibly null, link so
        // its version check applies. That method's 0 for an empty link is dropped, so this path
        // still returns 1.
        if (pkg == CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA){
            executeGoodFatherDp(context,deepLink)
            return 1
        }

        if (context.isPackageInstalled(pkg)){
            if (dp.isEmpty()){
                StartAppUtil.openApp(pkg,context)
            }else{
                StartAppUtil.startActivity(
                    pkg, context, Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(dp)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        }
        else{ //未安装去安装
            // Missing cover or description values become empty strings. Only this path passes a
            // caller-chosen openCheck to the detail screen.
            hintInstallApp(dp, pkg, cover ?: "", des ?: "",openCheck,context = context)
        }
        return 1
    }

    /**
     * 跳转到发现应用详情详情
     * @param deepLink String
     * @param pkg String
     * @param cover String
     * @param des String
     * @param openCheck Boolean
     * @param aiClick Boolean
     * @param context Context?
     */
    fun hintInstallApp(deepLink: String, pkg: String, cover: String, des: String,openCheck: Boolean,aiClick: Boolean = false,context: Context? = null) {
        // The route path and the extra keys must match what the detail screen reads.
        // package_id_key and request_type are always the fixed values -2 and 2.
        val card = ARouter.getInstance().build("/discover/AppDetailActivity")
            .withString("package_name_key", pkg)
            .withInt("package_id_key", -2)
            .withString("cover_url_key", cover)
            .withString("type_app_tag", "")
            .withString("type_app_desc", des)
            .withInt("request_type", 2)
            .withString("dpLink", deepLink)
            .withBoolean("open_check", openCheck)
            .withBoolean("ai_click", aiClick)

        // With a context, ARouter starts the screen from it; without one, ARouter uses its own
        // context.
        if (context != null){
            card.navigation(context)
        }else{
            card.navigation()
        }

        // The log says "not installed" even when the hint was shown only because the version was
        // too low.
        Log.d(TAG, "isPackageInstalled $pkg false ")
    }

    fun navigateToMainActivity(context: Context) {
        // 创建启动首页Activity的Intent
        val intent = Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // ACTION_MAIN with CATEGORY_HOME resolves to the device's home screen. NEW_TASK is
            // needed when the context is not an Activity.
            addCategory(Intent.CATEGORY_HOME)
        }
        context.startActivity(intent)
    }
}
