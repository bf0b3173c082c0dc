/*
 * Shows a web page in a WebView, taking its title from the title extra or, failing that, from the
 * loaded page. initView wires the back icon and a client that hides the progress view when a page
 * finishes; initData then loads the url extra.
 */
package com.oplus.studycenter.usercenter.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.ActivityWebviewBinding

/** A web page (the policies, the member service terms): route `/userCenter/WebviewActivity`, extras `url` and `title`. */
class WebviewActivity : BaseActivity<ActivityWebviewBinding, BaseViewModel>() {
    override fun initLayoutId(): Int = R.layout.activity_webview

    override fun initVariableId(): Int = BR.viewModel

    /**
     * A plain BaseViewModel, since the page keeps no state of its own.
     */
    override fun initViewModel(): BaseViewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        binding.activityWebviewIconBack.setOnClickListener { finish() }
        binding.activityWebviewTvTitle.text = intent.getStringExtra("title")
        // The client only sees loads started after it is set, so it must be in place before
        // initData calls loadUrl.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressLarge.visibility = View.GONE
                // Without a title the page names itself.
                if (binding.activityWebviewTvTitle.text.isNullOrEmpty()) binding.activityWebviewTvTitle.text = view?.title
            }
        }
    }

    override fun initData() {
        // Without a url extra, nothing is loaded.
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun initViewObservable() {
    }
}
