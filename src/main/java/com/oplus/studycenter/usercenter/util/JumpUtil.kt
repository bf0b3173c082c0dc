package com.oplus.studycenter.usercenter.util

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.UserMemberVIPInfo
import com.oplus.studycenter.schedule.ui.activity.StudyPlanActivity

/** Starts the app's screens from anywhere (with the app's context, so in a new task). */
object JumpUtil {
    fun startStudyPlanActivity() {
        val context = BaseApp.getInstance().context
        context.startActivity(Intent(context, StudyPlanActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun startMemberCenterActivity(info: UserMemberVIPInfo?) {
        ARouter.getInstance().build("/userCenter/MemberCenterPayActivity").navigation()
    }
}
