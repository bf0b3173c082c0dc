/*
 * Runs the home-school screen: it loads the bind state when the switch value is 1, shows a QR
 * dialog built from a WeChat/QQ pair, confirms unbinding and dismisses the QR dialog when the view
 * model signals it. Every time the fragment is shown again through onHiddenChanged, the data is
 * reloaded.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.base.ui.DefaultDialog
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentSchoolPushBinding
import com.oplus.studycenter.usercenter.ui.widge.SchoolPushQRCodeDialog
import com.oplus.studycenter.usercenter.viewmodel.SchoolPushViewModel

/**
 * @description   家校互通
 *
 */
class SchoolPushFragment :BaseFragment<FragmentSchoolPushBinding,SchoolPushViewModel>(){

    /**
     * Each showQRCodeDialog emission replaces this field, so the hide signal dismisses only the
     * most recent dialog.
     */
    private var schoolPushQRCodeDialog: SchoolPushQRCodeDialog? = null

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_push
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initViewObservable() {
        //0 关闭，1：开启
        viewModel.schoolPush.observed(this,{
            // Only 1 triggers loadBindState, while 0 and null do nothing.
            if(it != null && it==1){
                viewModel.loadBindState()
            }
        })

        viewModel.showQRCodeDialog.observed(this,{
            val hostActivity = appCompatActivity ?: return@observed
            // A null pair is dropped. In a pair, first goes to the WeChat setter and second to the
            // QQ setter.
            it ?: return@observed
            schoolPushQRCodeDialog =
                SchoolPushQRCodeDialog(hostActivity)
                    .setWechatQRCode(it.first)
                    .setQqQRCode(it.second)
            schoolPushQRCodeDialog?.show()
        })

        viewModel.toUnBind.observed(this,{
            val hostActivity = appCompatActivity ?: return@observed
            DefaultDialog(hostActivity)
                .setTitle(hostActivity.string(R.string.tip))
                .setBody(hostActivity.string(R.string.to_unbind_tea_tip))
                .setNegative(
                    hostActivity.string(R.string.cancel),
                    object : DefaultDialog.NegativeListener {
                        override fun onNegativeListener(dialog: DefaultDialog) {
                            dialog.dismiss()
                        }
                    })
                .setPositive(
                    hostActivity.string(R.string.confirm),
                    object : DefaultDialog.PositiveListener {
                        override fun onPositiveListener(dialog: DefaultDialog) {
                            dialog.dismiss()
                            // doUnBind runs only after confirm, and cancel only dismisses the
                            // dialog.
                            viewModel.doUnBind()
                        }
                    })
                .show()
        })

        viewModel.hideSchoolPushQRCodeDialog.observed(this,object :Observer<Void?>{
            // The value is ignored and serves only as a signal. If no dialog has been created, the
            // safe call does nothing.
            override fun onChanged(t: Void?) {
                schoolPushQRCodeDialog?.dismiss()
            }

        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The reload happens only on becoming visible, not on being hidden.
        if(!hidden){
            viewModel.loadData()
        }
    }

}
