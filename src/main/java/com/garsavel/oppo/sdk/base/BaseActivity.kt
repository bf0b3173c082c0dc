package com.garsavel.oppo.sdk.base

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garsavel.oppo.sdk.util.NetworkStatus

/** The SDK's screens: the layout's binding, then the views, their listeners and the data; the network's state on each return. */
abstract class BaseActivity<VB : ViewDataBinding> : Activity() {
    protected lateinit var mBinding: VB

    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()
    abstract fun onNetWork(mConnect: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, layoutId())
        initView()
        initListener()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onNetWork(NetworkStatus.isConnected(this))
    }
}
