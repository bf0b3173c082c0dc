/*
 * Reports sell mode by asking the Oplus feature config service for the sell mode feature on every
 * call, with no caching.
 */
package com.oplus.studycenter.usercenter

import com.oplus.content.OplusFeatureConfigManager

class SellModeManager {

    fun isInSellMode(): Boolean {
        return OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_SALEMODE_R)
    }

    companion object {
        val instance = SingletonHolder.holder
        private const val FEATURE_SALEMODE_R = "oplus.software.pms_sellmode"
        internal val TAG = "SellModeManager"
    }

    private object SingletonHolder {
        val holder = SellModeManager()
    }

}
