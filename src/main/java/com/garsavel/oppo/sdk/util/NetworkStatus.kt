package com.garsavel.oppo.sdk.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkStatus {
    /** Whether the device is connected to a network. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
