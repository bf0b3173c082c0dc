/*
 * Shows the detail page of one app. The launching intent's extras pick the package and the request
 * type, and initData asks AppDetailViewModel for the details. LiveData observers set up in
 * initView then update the download progress bar, the progress text and the install label.
 * initView must run before initData, because initData reads the fields that initView fills from
 * the intent.
 */
package com.oplus.studycenter.discover.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.oplus.studycenter.common.base.ui.BaseActivity
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.discover.BR
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.databinding.ActivityAppDetailBinding
import com.oplus.studycenter.discover.ui.widgets.PermissionListDialog
import com.oplus.studycenter.discover.viewmodel.AppDetailViewModel

class AppDetailActivity : BaseActivity<ActivityAppDetailBinding, AppDetailViewModel>() {

    /**
     * -1 means no id was passed; initData then sends no detail request at all.
     */
    private var id = -1
    private var pkgName: String? = null
    private var coverUrl: String? = null
    private var appName: String? = null
    private var desc: String? = null
    private var tag: String? = null
    /**
     * Chooses which detail request initData makes: 2, 1, or any other value (the extra defaults to
     * 0).
     */
    private var requestType: Int = 0
    private var dpLink: String? = null
    override fun initLayoutId(): Int {
        return R.layout.activity_app_detail
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        pkgName = intent.getStringExtra("package_name_key")
        id = intent.getIntExtra("package_id_key", -1)
        coverUrl = intent.getStringExtra("cover_url_key")
        appName = intent.getStringExtra("type_app_name")
        tag = intent.getStringExtra("type_app_tag")
        desc = intent.getStringExtra("type_app_desc")
        requestType = intent.getIntExtra("request_type", 0)
        dpLink = intent.getStringExtra("dpLink")
        LogK.d(">>>requestType:$requestType")

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvResPermission.setOnClickListener {
            // The dialog opens only once the view model holds an entity whose permission list is
            // non-null; taps before that do nothing.
            viewModel.appEntity.value?.pkgPermiss?.let { permissions ->
                PermissionListDialog.Builder(this@AppDetailActivity).create(
                    this@AppDetailActivity,
                    permissions
                ).show()
            }
        }
        viewModel.tag = tag
        viewModel.desc = desc
        // The second value of each emitted pair becomes the bar's max. The progress is that max
        // scaled by the first value read as a percentage, and the first value is also shown as
        // text.
        viewModel.percent.observed(this) {
            it?.let {
                binding.updateProgress.visibility = View.VISIBLE
                binding.updateProgress.max = it.second.toInt()
                binding.updateProgress.progress = ((it.first / 100) * (it.second)).toInt()
                binding.updateProgressTxt.setText("${it.first}%")
            }
        }
        // Sets the max from the entity's size; whichever of this observer and the percent observer
        // runs last decides the max.
        viewModel.appEntity.observed(this) {
            it?.let {
                binding.updateProgress.max = it.size.toInt()
            }
        }

        viewModel.status.observed(this){
            when(it){
                // Status 3 or 4 switches the text to the installing label and changes its
                // background; any other status leaves the view as it is.
                3, 4 ->{
                    binding.updateProgressTxt.background = ContextCompat.getDrawable(this@AppDetailActivity, R.drawable.shape_down_btn_bg)
                    binding.updateProgressTxt.setText("安装中")
                }
                else -> {

                }
            }

        }

    }

    override fun initData() {
        coverUrl?.let {
            viewModel.cover.value = it
        }
        dpLink?.let {
            viewModel.openDpLink = it
        }
        // Without an id other than -1 and a non-empty package name, no detail request is made.
        if (id != -1 && !pkgName.isNullOrEmpty()) {
            // Type 2 requests by package alone, type 1 uses the id-and-package wonderful variant,
            // and any other value uses the default id-and-package request.
            when (requestType) {
                2 -> {
                    viewModel.requestAppDetail(pkgName!!)
                }
                1 -> {
                    viewModel.requestAppDetailWonderful(id, pkgName!!)
                }
                else -> {
                    viewModel.requestAppDetail(id, pkgName!!)
                }
            }
        }
    }

    override fun statusBarColor(): Int = R.color.trans
    override fun statusBarDarkFont(): Boolean = false


    override fun fitsSystemWindows(): Boolean = false

    override fun initViewObservable() {

    }
}
