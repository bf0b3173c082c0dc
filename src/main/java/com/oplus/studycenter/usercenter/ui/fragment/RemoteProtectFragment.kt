/*
 * Runs the remote-protect screen: it reacts to LiveData from RemoteProtectViewModel to set whether
 * the switch button is enabled, to confirm unbinding, to list bound accounts and to show either
 * the QR code or a limit notice. onResume asks the view model to load the switch state when the
 * fragment is not hidden. The loaded state then reaches the observers that initViewObservable
 * registers. renderUI fills bindViewContainer, which initView takes from the binding, and the
 * unbind rows it builds lead to showUnbindDialog and then viewModel.unBindWechat.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.setEnable
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.QRCodeEntity
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentRemoteProtectBinding
import com.oplus.studycenter.usercenter.ui.views.RemoteControlBindView
import com.oplus.studycenter.usercenter.viewmodel.RemoteProtectViewModel
import java.util.ArrayList
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * @description 远程守护
 *
 */

class RemoteProtectFragment : BaseFragment<FragmentRemoteProtectBinding, RemoteProtectViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = RemoteProtectFragment()
        /**
         * When bindCounts equals this cap, the QR image is hidden and llLimit is shown. A count
         * below it reloads the QR image.
         */
        private const val MAX_BIND_COUNT = 2
        val TAG = "RemoteProtectFragment"
    }

    /**
     * Stays null until initView runs, and the safe calls below then skip any change to the
     * container.
     */
    var bindViewContainer: LinearLayout? = null

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_remote_protect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogK.d(TAG + "onCreate")
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        //创建 绑定按钮的容器
        bindViewContainer = binding!!.fragmentRemoteProtectBindViewContainer
    }

    var hasInitViewObserver = false

    override fun initViewObservable() {
        LogK.d(TAG + "initViewObservable loadQRCode")
        // With this guard the handlers are registered only on the first call, so calling this
        // again cannot attach each lambda a second time.
        if (hasInitViewObserver) {
            return
        }
        hasInitViewObserver = true
        //处理远程守护开关状态的回调
        viewModel.remoteProtect.observed(this,{
            //remoteProtectState:1 开启 0 关闭
            //访客模式下，状态都是不可编辑
            if(AccountManager.instance.isInGuestMode()){
                binding!!.fragmentRemoteProtectBtn.setEnable(false)
            }else{
                binding!!.fragmentRemoteProtectBtn.setEnable(true)
            }
            // Only 0 clears the view model data and removes the rows, while 1 and null leave them
            // in place.
            if (it != null && it == 0) {
                //关闭状态
                viewModel.clear()
                bindViewContainer?.removeAllViews()
            }
            // The event is posted for every emission, null included, with code 26 and a new random
            // UUID string each time.
            EventBus.getDefault().post(MessageEvent(26, UUID.randomUUID().toString()))
        })
        viewModel.toUnBind.observed(this,{
            // The dialog needs the host activity, so the emission is dropped when
            // appCompatActivity is null.
            val hostActivity = appCompatActivity ?: return@observed
            val builder = COUIAlertDialogBuilder(hostActivity)
            builder.setTitle(hostActivity.string(R.string.tip))
            builder.setMessage(hostActivity.string(R.string.to_unbind_tip))
            builder.setPositiveButton(hostActivity.string(R.string.confirm)) { dialog, which ->
                dialog.dismiss()
                // doUnBind runs only on confirm, and cancel just dismisses the dialog.
                viewModel.doUnBind()
            }
            builder.setNegativeButton(hostActivity.string(R.string.cancel)) { dialog, which ->
                dialog.dismiss()
            }
            builder.show()
        })

        viewModel.qrCodeListState.observed(this,{
            if (it == true) {
                // false and null are ignored. On true the list comes from
                // viewModel.getQrCodeList(), not from the emitted value.
                renderUI(viewModel.getQrCodeList())
            }
        })

        viewModel.unBindUidState.observed(this,{
            if (it != null && it.second) {
            }
        })

        /**
         *  监听：远程守护，已绑定微信的【数量】
         */
        viewModel.bindCounts.observed(this,{
            // With the cap of 2, a count of 2 shows llLimit and hides the QR code. A count of 1
            // shows the QR code and loads its image. A null count shows the QR code but loads
            // nothing.
            if(it != null && it == MAX_BIND_COUNT){
                binding!!.llLimit.visibility = View.VISIBLE
                binding!!.fragmentRemoteProtectBindViewQrcode.visibility = View.GONE
            }else{
                binding!!.llLimit.visibility = View.GONE
                binding!!.fragmentRemoteProtectBindViewQrcode.visibility = View.VISIBLE
            }
            // wechat_bind_text gets three arguments in the order cap, count, cap, so a count of 1
            // is formatted as (2, 1, 2).
            binding!!.fragmentRemoteProtectBindViewText.setText(String.format(requireContext().string(R.string.wechat_bind_text), MAX_BIND_COUNT, it, MAX_BIND_COUNT))
            if(it != null && it < MAX_BIND_COUNT){
                val qrCodeEntity= viewModel.qrCode
                if(qrCodeEntity != null){
                    // The image is loaded from qrCode.url with 12-pixel rounded corners. Nothing
                    // is loaded when qrCode is null.
                    Glide.with(requireContext())
                            .load(qrCodeEntity.url)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                            .into(binding!!.fragmentRemoteProtectBindViewQrcode)
                }
            }
        })

        viewModel.backPressedLiveData.observed(this) {
            // A back event removes this fragment through the parent's FragmentManager.
            parentFragmentManager.beginTransaction().remove(this@RemoteProtectFragment).commit()
        }
    }

    private fun showUnbindDialog(uid: Long) {
        val builder = COUIAlertDialogBuilder(requireContext())
        builder.setTitle(requireContext().string(R.string.tip))
        val resetEntity=viewModel.getQrCodeEntity(uid)
        // The nickname comes from the entity that matches the uid. If no entity is found, the
        // template inserts the text "null".
        builder.setMessage("是否确定解除绑定微信(${resetEntity?.nickName})")
        builder.setNegativeButton(requireContext().string(R.string.cancel)) { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton(requireContext().string(R.string.confirm)) { dialog, which ->
            dialog.dismiss()
            viewModel.unBindWechat(uid)
        }
        builder.show()
    }

    /**
     * With no context or an empty list, the method returns before clearing, so the old rows stay.
     * Otherwise it clears the container and rebuilds it. Only a list of exactly two entries adds
     * rows, so any other size leaves the container empty.
     */
    private fun renderUI(qrCodeList: ArrayList<QRCodeEntity>) {
        context ?: return
        if (qrCodeList.isEmpty()) return
        if(bindViewContainer != null) {
            bindViewContainer!!.removeAllViews()
        }
        if (qrCodeList.size == 2) {
            val hasBind1 = qrCodeList[0].isBind
            val hasBind2 = qrCodeList[1].isBind
            val bindView1 = RemoteControlBindView(requireContext())
            val bindView2 = RemoteControlBindView(requireContext())
            // An entry adds a row only when isBind is true. For example, [bound, unbound] gives
            // one row titled with the first nickname.
            if (hasBind1) {
                bindView1.setTitle(qrCodeList[0].nickName)
                bindView1.setOnUnbindClickListener { showUnbindDialog(qrCodeList[0].bindUid) }
                bindViewContainer?.addView(bindView1)
            }
            if (hasBind2) {
                bindView2.setTitle(qrCodeList[1].nickName)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                val marginLayoutParams = ViewGroup.MarginLayoutParams(
                    layoutParams)
                // The second row gets a 13dp top margin, converted to pixels, even when it is the
                // only row. The first row uses the container's default layout params.
                marginLayoutParams.topMargin = requireContext().dp2px(13f)
                bindView2.setOnUnbindClickListener(onUnbindClickListener = { showUnbindDialog(qrCodeList[1].bindUid) })
                bindViewContainer?.addView(bindView2, marginLayoutParams)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, " onResume:"+isHidden)
        //判断当前是不是隐藏整个fragment通过show和hide实现的，当前不是隐藏状态
        if (!isHidden) {
            viewModel.loadRemoteProtectSwitchData()
        }
    }
}
