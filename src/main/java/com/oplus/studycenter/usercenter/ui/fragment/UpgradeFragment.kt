/*
 * Builds the update-check settings screen from an XML preference resource with two tappable rows.
 * One row shows the installed version and starts an update check through UpgradeConfig. An
 * available upgrade is posted on EventBus as a MessageEvent with code 80; otherwise a toast is
 * shown. The other row opens StudyKingManager's update list. The rows must be looked up before
 * initPreference attaches their click listeners.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.heytap.upgrade.model.UpgradeInfo
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.common.jxw.StudyKingManager
import com.oplus.studycenter.usercenter.UpgradeConfig
import com.oplus.studycenter.usercenter.data.UpgradeEntity
import com.oplus.studycenter.usercenter.data.UpgradeMode
import com.support.appcompat.R
import org.greenrobot.eventbus.EventBus

 class UpgradeFragment : COUIPreferenceWithAppbarFragment() {
    private var mRecyclerView: RecyclerView? = null
    private var mUpgradeVersionPreference: COUIJumpPreference? = null
    private var mUpgradePluginPreference: COUIJumpPreference? = null
    /**
     * Always true here, and passed unchanged to the percent-width list.
     */
    private var mFlag = true

    override  fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        mRecyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // Only the percent-width subtype gets the flag; any other list type from the superclass is
        // returned as is.
        if (mRecyclerView is COUIPercentWidthRecyclerView) {
            (mRecyclerView as COUIPercentWidthRecyclerView).setIsParentChildHierarchy(mFlag)
        }
        return mRecyclerView!!
    }

    override fun getTitle(): String? {
        return "检查更新"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(
            ResourcesCompat.getColor(
                requireContext().resources, R.color
                    .coui_color_background_with_card, null
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping the reference keeps the fragment from holding the old
        // list once its view is gone.
        mRecyclerView?.adapter = null
        mRecyclerView = null
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.oplus.studycenter.usercenter.R.xml.note_upgrade)
        // findPreference returns null if the key is missing from the XML, and the safe calls in
        // initPreference then skip that row.
        mUpgradeVersionPreference = this.findPreference<COUIJumpPreference>("upgrade_version")
        mUpgradePluginPreference = this.findPreference<COUIJumpPreference>("upgrade_plugin")
        initPreference()
    }

    /**
     * 初始化选项
     */
    private fun initPreference() {
        // For example, a versionName of 1.2.0 is shown as v1.2.0.
        mUpgradeVersionPreference?.setAssignment("v" + requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
        mUpgradeVersionPreference?.setOnPreferenceClickListener {
            // 母版升级检测
            UpgradeConfig.getInstance().getShowUpgrade(object : UpgradeConfig.ICallBack {
                override fun onResult(upgradeInfo: UpgradeInfo) {
                    // An available upgrade is not handled here; it is passed on to whichever
                    // EventBus subscriber handles code 80.
                    if (upgradeInfo.isUpgradeAvailable()) {
                        // 检测可以升级, 发送Event
                        EventBus.getDefault().post(
                            MessageEvent(
                                80,
                                UpgradeEntity(UpgradeMode.CHECK_UPGRADE, upgradeInfo)
                            )
                        )
                    } else {
                        // 版本已经更新到最新版本
                        BaseApp.getInstance().context?.let { context ->
                            context.showToast("已是最新版本")
                        }
                    }
                }

                override fun onError(errorTip: String) {
                    // The toast uses the app context from BaseApp and is skipped if that context
                    // is null.
                    BaseApp.getInstance().context?.let { context ->
                        context.showToast(errorTip)
                    }
                }
            })
            // Returning true marks the tap as handled; the check's outcome comes only through the
            // callback above.
            true
        }
        // 插件升级检测
        mUpgradePluginPreference?.setOnPreferenceClickListener {
            // 插件升级检测
            StudyKingManager.getInstance().launchUpdateList()
            // Unlike the version row, this row gets no result back and shows nothing itself.
            true
        }
    }
}
