/*
 * Hosts one fragment that it looks up by ARouter path and places in the R.id.content container, so
 * the screen's content comes entirely from that fragment. The activity does not load data or
 * observe anything itself. Its overrides only turn off system-window fitting and keyboard handling
 * and give it a transparent status-bar colour.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityChildrenArchivesAddBinding
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesAddViewModel

class ChildrenArchivesAddActivity :
    BaseActivity<ActivityChildrenArchivesAddBinding, ChildrenArchivesAddViewModel>() {

    private var fragment: Fragment? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_children_archives_add
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun statusBarColor(): Int {
        return R.color.trans
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The route lookup goes through ARouter's navigation(). Its result is cast to Fragment and
        // kept in the field, then loaded into R.id.content and shown, in that order.
        fragment = ARouter.getInstance().build("/userCenter/ChildrenArchivesAddFragment").navigation() as Fragment
        fragment?.run {
            loadRootFragment(R.id.content, this)
            showFragment(this)
        }
    }

    override fun initData() {
    }

    override fun initViewObservable() {
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun keyboardEnable(): Boolean {
        return false
    }
}
