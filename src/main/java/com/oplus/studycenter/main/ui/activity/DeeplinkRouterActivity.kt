/*
 * Turns a VIEW intent's URI into navigation. It reads the page, dpId, grade, subject and action
 * query parameters and checks whether the main screen is already up. It then either sends
 * everything to SplashActivity in a fresh task or routes straight to the matching screen through
 * ARouter. onCreate calls handleDeeplink, which calls isMainActivityRunning and then, on the warm
 * path, routeToTargetPage; any false result falls back to opening MainActivity. The activity shows
 * no UI of its own and finishes itself in onCreate whatever the outcome, and each routed target
 * gets key_jump_source plus key_dp_id when the link had one.
 */
package com.oplus.studycenter.main.ui.activity

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.viewmodel.AppViewModel

/**
 * Lives only for the length of onCreate: it starts the next screen and finishes, so it keeps no
 * state between deeplinks.
 */
class DeeplinkRouterActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SC_DeeplinkRouterActivity"

        /**
         * Compared against the class name of each running task's top activity, so it has to match
         * the real MainActivity class exactly or the task scan never reports a running app.
         */
        private const val MAIN_ACTIVITY_CLASS = "com.oplus.studycenter.main.ui.activity.MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Despite the name, this is the whole launching Intent, not its URI; handleDeeplink pulls
        // the data URI out itself.
        val uri = intent
        val handled = handleDeeplink(uri)

        // False covers a non-VIEW action, a missing URI, a missing page parameter or an unknown
        // page; in each case MainActivity is opened with CLEAR_TOP and no jump extras at all.
        if (!handled) {
            Log.e(TAG, "Deeplink not handled, turn to main activity")
            ARouter.getInstance()
                .build("/main/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation()
        }
        // Reached on every path, after startActivity or navigation, so this trampoline screen does
        // not stay on the back stack.
        finish()
    }

    /**
     * 判断应用是否已启动（MainActivity 是否在运行中）
     */
    private fun isMainActivityRunning(): Boolean {
        // The in-process flag is checked first; only when it is false does the code fall back to
        // scanning tasks.
        if (AppViewModel.instance.isMainActivityRunning) {
            Log.d(TAG, "AppViewModel.instance.isMainActivityRunning is true, app already started")
            return true
        }
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the first 10 tasks returned are inspected; if MainActivity is not the top activity
        // of one of them, the app counts as not started and the link goes through SplashActivity.
        val runningTasks = am.getRunningTasks(10)
        for (taskInfo in runningTasks) {
            val topActivity = taskInfo.topActivity
            // The match is on the top activity only, so a MainActivity covered by another activity
            // in its task does not count here.
            if (topActivity != null && topActivity.className.equals(MAIN_ACTIVITY_CLASS)) {
                Log.d(TAG, "MainActivity is running, app already started")
                return true
            }
        }
        Log.d(TAG, "MainActivity not found, app not started yet")
        return false
    }

    private fun handleDeeplink(intent: Intent): Boolean {
        // Intents with any other action, such as a plain launcher start, are reported as
        // unhandled.
        if (Intent.ACTION_VIEW != intent.action) {
            return false
        }
        val uri = intent.data
        Log.d(TAG, "handleDeeplink: uri=$uri")
        if (uri == null) {
            return false
        }
        // page is the only required parameter; without it the link is unhandled. grade and subject
        // default to empty strings, while dpId and action stay null and are then left out of the
        // extras.
        val pageParam = uri.getQueryParameter("page") ?: return false
        val dpId = uri.getQueryParameter("dpId")
        val grade = uri.getQueryParameter("grade") ?: ""
        val subject = uri.getQueryParameter("subject") ?: ""
        val action = uri.getQueryParameter("action")

        // 判断应用是否已启动
        val appAlreadyStarted = isMainActivityRunning()
        // jumpSource: 1-应用已启动, 2-SplashActivity拉起应用首页
        val jumpSource = if (appAlreadyStarted) 1 else 2

        Log.d(
            TAG,
            "handleDeeplink: page=$pageParam, dpId=$dpId, isAppStarted=$appAlreadyStarted, jumpSource=$jumpSource"
        )

        // 应用未启动，先走 SplashActivity 全流程（保留页面参数到Intent中）
        if (!appAlreadyStarted) {
            Log.d(TAG, "App not started, route to SplashActivity first")
            // Cold path: the target is carried as extras (key_target_page, key_jump_source 2,
            // grade, subject, and dpId and action only when present) for SplashActivity to read;
            // routeToTargetPage is not called here.
            val splashIntent = Intent(this, SplashActivity::class.java)
            splashIntent.putExtra("key_target_page", pageParam)
            splashIntent.putExtra("key_jump_source", jumpSource)
            splashIntent.putExtra("grade", grade)
            splashIntent.putExtra("subject", subject)
            if (dpId != null) {
                splashIntent.putExtra("key_dp_id", dpId)
            }
            if (action != null) {
                splashIntent.putExtra("key_subject_action", action)
            }
            // CLEAR_TASK together with NEW_TASK clears any existing task that would host
            // SplashActivity, so the start runs in a fresh task.
            splashIntent.flags =
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(splashIntent)
            // Returns true as soon as the splash is started, so onCreate does not also open
            // MainActivity.
            return true
        }

        // Warm path, where jumpSource is always 1; grade and subject are not forwarded on this
        // path, only SplashActivity receives them.
        return routeToTargetPage(pageParam, jumpSource, dpId, action)
    }

    // 根据 page 参数跳转到对应页面，返回是否处理成功
    private fun routeToTargetPage(
        page: String,
        jumpSource: Int,
        dpId: String?,
        subjectAction: String? = null
    ): Boolean {
        // Each known page maps to one ARouter route plus extras and returns true. Routes into
        // MainActivity use CLEAR_TOP, and with SINGLE_TOP the existing instance receives the new
        // intent instead of being recreated; the "main" case omits SINGLE_TOP. Example:
        // page=math&action=x opens MainActivity with key_target_tab=R.id.home,
        // key_target_subject="math" and key_subject_action="x".
        when (page) {
            "homework_correction", "homework_search", "wrong_book", "photo_translation" -> {
                // All four tool pages share this branch; the page string itself is passed as
                // key_work_help_tool_page on the home tab.
                val postcard = ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .withInt("key_jump_source", jumpSource)
                    .withInt("key_target_tab", R.id.home)
                    .withString("key_work_help_tool_page", page)

                // dpId is added only when the link carried one, here and in every later branch, so
                // a receiver sees no key_dp_id rather than a null value.
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(
                    TAG,
                    "Route to work help tool via DiscoverFragment, page=$page, source=$jumpSource, dpId=$dpId"
                )
                return true
            }

            "english", "math", "chinese" -> {
                val postcard = ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .withInt("key_jump_source", jumpSource)
                    .withInt("key_target_tab", R.id.home)
                    .withString("key_target_subject", page)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                // action is forwarded only for the three subject pages; all other branches ignore
                // subjectAction.
                if (subjectAction != null) {
                    postcard.withString("key_subject_action", subjectAction)
                }
                postcard.navigation()
                Log.d(
                    TAG,
                    "Route to subject page, subject=$page, action=$subjectAction, source=$jumpSource, dpId=$dpId"
                )
                return true
            }

            "study_plan" -> {
                // Study plan carries no page string; the home tab is opened with
                // key_study_plan_trigger set to true instead.
                val postcard = ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .withInt("key_jump_source", jumpSource)
                    .withInt("key_target_tab", R.id.home)
                    .withBoolean("key_study_plan_trigger", true)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(
                    TAG,
                    "Route to study plan via DiscoverFragment, source=$jumpSource, dpId=$dpId"
                )
                return true
            }

            "member_center" -> {
                // Member center is a separate activity and gets no intent flags, unlike the
                // MainActivity routes.
                val postcard = ARouter.getInstance()
                    .build("/userCenter/MemberCenterPayActivity")
                    .withInt("key_jump_source", jumpSource)

                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to member center page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "desktop" -> {
                // desktop selects the R.id.app tab instead of home.
                val postcard = ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .withInt("key_jump_source", jumpSource)
                    .withInt("key_target_tab", R.id.app)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to desktop page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "main" -> {
                // main opens MainActivity with only CLEAR_TOP and no target tab, and drops dpId
                // even when the link supplied one.
                ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withInt("key_jump_source", jumpSource)
                    .navigation()
                Log.d(TAG, "Route to main page, source=$jumpSource")
                return true
            }

            "message_from_parents" -> {
                // Parent messages select the R.id.message tab.
                val postcard = ARouter.getInstance()
                    .build("/main/MainActivity")
                    .withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .withInt("key_jump_source", jumpSource)
                    .withInt("key_target_tab", R.id.message)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to message from parents page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "help_feedback" -> {
                // On UserCenterActivity the fragment is chosen through
                // key_default_selected_item_type; help_feedback and protect_mode differ only in
                // that value.
                val postcard = ARouter.getInstance()
                    .build("/userCenter/UserCenterActivity")
                    // 设置默认跳转的fragment
                    .withString(
                        "key_default_selected_item_type",
                        JumpFragmentEntity.Companion.ITEM_TYPE_INFOS_FEEDBACK
                    )
                    .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to help feedback page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "protect_mode" -> {
                val postcard = ARouter.getInstance()
                    .build("/userCenter/UserCenterActivity")
                    // 设置默认跳转的fragment
                    .withString(
                        "key_default_selected_item_type",
                        JumpFragmentEntity.Companion.ITEM_TYPE_PROTECT_MODEL
                    )
                    .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to protect mode page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "app_manager" -> {
                // app_manager, remote_assist and parent_verify all select the parent-control item
                // and differ only in which into_* boolean is set to true.
                val postcard = ARouter.getInstance()
                    .build("/userCenter/UserCenterActivity")
                    .withBoolean("into_app_manager", true) // 设置是否跳转到应用管理
                    // 设置默认跳转的fragment
                    .withString(
                        "key_default_selected_item_type",
                        JumpFragmentEntity.Companion.ITEM_TYPE_PARENT_CONTROL
                    )
                    .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to app manager page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "remote_assist" -> {
                val postcard =
                    ARouter.getInstance().build("/userCenter/UserCenterActivity")
                        .withBoolean("into_remote_assist", true) // 设置是否跳转到远程辅助
                        .withString(
                            "key_default_selected_item_type",
                            JumpFragmentEntity.Companion.ITEM_TYPE_PARENT_CONTROL
                        ) // 设置默认跳转的fragment
                        .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to remote assist page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "parent_verify" -> {
                val postcard =
                    ARouter.getInstance().build("/userCenter/UserCenterActivity")
                        .withBoolean(
                            "into_parent_verify",
                            true
                        ) // 设置是否跳转到家长验证
                        // 设置默认跳转的fragment
                        .withString(
                            "key_default_selected_item_type",
                            JumpFragmentEntity.Companion.ITEM_TYPE_PARENT_CONTROL
                        )
                        .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to parent verify page, source=$jumpSource, dpId=$dpId")
                return true
            }

            "function_guide_detail" -> {
                // Function guide detail uses a different route group and receives only jumpSource
                // and dpId.
                val postcard =
                    ARouter.getInstance().build("/messageFromParents/FunctionGuideDetailActivity")
                        .withInt("key_jump_source", jumpSource)
                if (dpId != null) {
                    postcard.withString("key_dp_id", dpId)
                }
                postcard.navigation()
                Log.d(TAG, "Route to function guide detail page, source=$jumpSource, dpId=$dpId")
                return true
            }

            else -> {
                // An unrecognised page returns false, which makes onCreate open MainActivity
                // instead; matching is exact and case-sensitive, so "Math" ends up here.
                Log.w(TAG, "Unknown page parameter: $page， dpId=$dpId")
                return false
            }
        }
    }

}
