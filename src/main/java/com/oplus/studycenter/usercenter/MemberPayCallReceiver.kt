/*
 * Listens for "nearme.pay.response" broadcasts, turns the "response" JSON extra into a
 * MemberPayResponse with Gson, and writes it to both LiveData holders of
 * LiveDataUserMemberPayJumpMonitor. It also builds one notice dialog on first request and shows
 * that same dialog afterwards.
 */
package com.oplus.studycenter.usercenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.data.MemberPayResponse
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.utils.LiveDataUserMemberPayJumpMonitor

/**
 * The constructor context builds the dialog; onReceive logs its intent and never reads its own
 * context parameter.
 */
class MemberPayCallReceiver(val context: Context) : BroadcastReceiver() {

    var mGradeDialog: AlertDialog? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("MemberPayCallReceiver", intent?.action.toString())
        if (intent != null && intent.action == "nearme.pay.response") {
            // A missing extra publishes nothing; setting LiveData.value must happen on the main
            // thread.
            intent.getStringExtra("response")?.apply {
                val memberPayResponse: MemberPayResponse = GsonUtil.GsonToBean(this, MemberPayResponse::class.java)
                LiveDataUserMemberPayJumpMonitor.mUserCenterMemberPay.value = memberPayResponse
                LiveDataUserMemberPayJumpMonitor.mMemberPayLiveData.value = memberPayResponse
            }
        }
    }

    fun showGradeDialog() {
        // Built once and kept, so each later call shows the same dialog and its texts are read
        // only the first time.
        if (mGradeDialog == null) {
            val builder = COUIAlertDialogBuilder(context)
            builder.setTitle(BaseApp.instance.context?.getString(R.string.member_receiver_dialog_title))
            builder.setMessage(BaseApp.instance.context?.getString(R.string.member_receiver_dialog_centent))
            builder.setPositiveButton(BaseApp.instance.context?.getString(R.string.confirm)) { dialogInterface, _ ->
                dialogInterface?.dismiss()
            }
            mGradeDialog = builder.create()
        }
        mGradeDialog?.show()
    }

}
