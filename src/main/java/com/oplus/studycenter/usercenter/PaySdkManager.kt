/*
 * Forwards pre-order payment requests to the pay SDK, with isEU false unless the caller passes
 * true.
 */
package com.oplus.studycenter.usercenter

import android.content.Context

import com.oplus.pay.opensdk.PaySdkCore
import com.oplus.pay.opensdk.model.PreOrderParameters

object PaySdkManager {
    fun payPreOder(context: Context, preOrderParameters: PreOrderParameters, isEU: Boolean = false) {
        PaySdkCore.payPreOder(context, preOrderParameters, isEU)
    }
}
