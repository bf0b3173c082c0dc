package com.oplus.studycenter.usercenter.util

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.schedule.ui.activity.StudyPlanActivity
import com.oplus.studycenter.usercenter.AccountManager

/** Starts the app's screens from anywhere (with the app's context, so in a new task). */
object JumpUtil {
    fun startStudyPlanActivity() {
        val context = BaseApp.getInstance().context
        context.startActivity(Intent(context, StudyPlanActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The account SDK's account page, where the parent signs in; the account manager then reads the account. */
    fun startAccountSettingActivity(context: Context?) {
        context ?: return
        AccountAgent.signIn(context)
        AccountManager.instance.getSignInAccount()
    }

    fun startMemberCenterActivity(info: UserMemberVIPInfo?) {
        ARouter.getInstance().build("/userCenter/MemberCenterPayActivity").navigation()
    }

    /** The messages from the parents, opened at the page [value] of [key]. */
    fun getMessageFromParentsActivityPostcard(key: String, value: Int): Postcard? =
        ARouter.getInstance().build("/messageFromParents/MessageFromParentsActivity").withInt(key, value)
}
