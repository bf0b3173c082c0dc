/*
 * A FrameLayout card that inflates its layout into itself and makes three entries open the same
 * user-center route through ARouter. The time and app entries each pass a different boolean flag,
 * while the health entry passes a default selected index instead.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.discover.R

class HealthGuardianCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):FrameLayout(context, attrs){
    private val timeManager:View
    private val appManager:View
    private val healthManager:View
    init {
        // With this as the root, the inflated children attach directly under the frame, which lets
        // the findViewById calls below find them.
        inflate(context, R.layout.card_health_guardian,this)
        timeManager = findViewById(R.id.ll_time_manager)
        timeManager.setOnClickListener {
            ARouter.getInstance().build("/userCenter/UserCenterActivity").withBoolean("into_time_manager", true).navigation()
        }
        appManager = findViewById(R.id.ll_app_manager)
        appManager.setOnClickListener {
            ARouter.getInstance().build("/userCenter/UserCenterActivity").withBoolean("into_app_manager", true).navigation()
        }
        healthManager = findViewById(R.id.ll_health_manager)
        healthManager.setOnClickListener {
            ARouter.getInstance().build("/userCenter/UserCenterActivity").withInt("key_default_selected_index", 3).navigation()
        }
    }
}
