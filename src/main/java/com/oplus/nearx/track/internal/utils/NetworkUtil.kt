/*
 * Reports whether the device has a connection, names the connection as WIFI, 2G, 3G, 4G, 5G or
 * UNKNOWN, and lets callers register a listener that fires on connectivity changes. getNetworkType
 * reads the active network info, turns WiFi into a sentinel type and mobile into its telephony
 * subtype, then lets getNetworkClassByType pick the class it names. On API 24 and later,
 * registration uses a default network callback, falling back to a connectivity broadcast receiver
 * on older releases or when that path throws. Each mechanism lives in a lateinit field and is
 * created at most once, so listeners passed after it exists are ignored.
 */
package com.oplus.nearx.track.internal.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object NetworkUtil {

    /**
     * Source-only marker whose constants match the values getConnectedType returns: 0 for none, 1
     * for mobile and 2 for WiFi.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkType {
        companion object {
            const val NETWORK_TYPE_NONE = 0
            const val NETWORK_TYPE_MOBILE = 1
            const val NETWORK_TYPE_WIFI = 2
        }
    }

    /**
     * A fun interface, so callers can pass a lambda as the listener.
     */
    fun interface OnNetConnectListener {
        fun onNetConnectSuccess()
    }

    private const val TAG = "NetworkUtil"
    /**
     * Type 0 falls to the else branch of getNetworkClassByType, giving class 0, which
     * getNetworkType reports as "UNKNOWN".
     */
    private const val NETWORK_TYPE_UNKNOWN = 0
    private const val NETWORK_CLASS_UNKNOWN = 0
    private const val NETWORK_TYPE_GPRS = 1
    private const val NETWORK_TYPE_EDGE = 2
    private const val NETWORK_TYPE_UMTS = 3
    private const val NETWORK_TYPE_CDMA = 4
    private const val NETWORK_TYPE_EVDO_0 = 5
    private const val NETWORK_TYPE_EVDO_A = 6
    private const val NETWORK_TYPE_1XRTT = 7
    private const val NETWORK_TYPE_HSDPA = 8
    private const val NETWORK_TYPE_HSUPA = 9
    private const val NETWORK_TYPE_HSPA = 10
    private const val NETWORK_TYPE_IDEN = 11
    private const val NETWORK_TYPE_EVDO_B = 12
    private const val NETWORK_TYPE_LTE = 13
    private const val NETWORK_TYPE_EHRPD = 14
    private const val NETWORK_TYPE_HSPAP = 15
    private const val NETWORK_TYPE_NR = 20
    /**
     * getNetworkType assigns this for a WiFi connection, and getNetworkClassByType maps it to
     * NETWORK_CLASS_WIFI; it differs from every mobile subtype listed above.
     */
    private const val NETWORK_TYPE_WIFI = -101
    private const val NETWORK_CLASS_2_G = 1
    private const val NETWORK_CLASS_3_G = 2
    private const val NETWORK_CLASS_4_G = 3
    private const val NETWORK_CLASS_5_G = 4
    private const val NETWORK_CLASS_WIFI = -101
    private const val NAME_WIFI = "WIFI"
    private const val NAME_MOBILE = "MOBILE"

    /**
     * Checked with isInitialized before registering, so each mechanism is registered at most once
     * per process.
     */
    private lateinit var netWorkStateReceiver: NetworkStateReceiver
    private lateinit var networkCallbackImpl: NetworkCallbackImpl

    class NetworkStateReceiver(private var mConnectListener: OnNetConnectListener?) :
        BroadcastReceiver() {

        /**
         * The listener is called for every connectivity broadcast, disconnections included; the
         * connected status is only logged, not checked.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                logger.d(
                    "TrackUpload",
                    "The network status changes, upload data. NetworkConnectedStatus = ${isNetworkConnected(
                        context
                    )}"
                )
                mConnectListener?.onNetConnectSuccess()
            }
        }

    }

    class NetworkCallbackImpl(private var mConnectListener: OnNetConnectListener?) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Only this callback notifies the listener; onCapabilitiesChanged and onLost just log.
         */
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            logger.d(
                "TrackUpload",
                "onAvailable is calling, The network status changes, upload data."
            )
            mConnectListener?.onNetConnectSuccess()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            logger.d("TrackUpload", "onCapabilitiesChanged is calling.")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            logger.d("TrackUpload", "onLost is calling.")
        }

    }

    /**
     * True when the active network is available or connected; false when there is no manager, no
     * active network, or the lookup throws.
     */
    fun isNetworkConnected(context: Context): Boolean {
        var connected = false
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo
            networkInfo?.let {
                connected = it.isAvailable || it.isConnected
            }
        } catch (e: Exception) {
            logger.e(TAG, "isNetworkConnected exception")
        }
        return connected
    }

    fun isWifiNetwork(context: Context?): Boolean {
        context ?: return false.also {
            logger.e(TAG, "isWifiNetwork, context is null, return it.")
        }
        // 2 is the WiFi value returned by getConnectedType.
        return 2.equals(getConnectedType(context))
    }

    // Returns 2 for wifi, 1 for mobile and 0 otherwise.
    private fun getConnectedType(context: Context?): Int {
        var netType = 0
        context ?: return netType

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netWork = cm?.activeNetworkInfo ?: return netType

        // typeName is compared case-insensitively, so "wifi" and "WIFI" both give 2; any other
        // name leaves 0.
        if (NAME_WIFI.equals(netWork.typeName, true)) {
            netType = 2
        } else if (NAME_MOBILE.equals(netWork.typeName, true)) {
            netType = 1
        }
        return netType
    }

    /**
     * Example: a connected mobile network with subtype 13 gives type 13, class NETWORK_CLASS_4_G
     * and "4G". Without a connection the info is never queried and "UNKNOWN" is returned.
     */
    fun getNetworkType(context: Context): String {
        var networkType = "UNKNOWN"
        if (isNetworkConnected(context)) {
            // Stays 0 for network types other than WiFi or mobile and after an exception, both of
            // which end as "UNKNOWN".
            var type = 0
            try {
                val mConnectivity =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mNetworkInfo = mConnectivity.activeNetworkInfo
                val mNetworkType = mNetworkInfo?.type
                logger.d(
                    TAG,
                    "getNetworkType type=[" + mNetworkInfo?.type + "], subtype=[" + mNetworkInfo?.subtype + "], =[" + mNetworkInfo?.subtypeName + "]"
                )
                if (mNetworkType == ConnectivityManager.TYPE_WIFI) {
                    type = NETWORK_TYPE_WIFI
                } else if (mNetworkType == ConnectivityManager.TYPE_MOBILE) {
                    // mNetworkType is non-null only when mNetworkInfo is, so the assertion can't
                    // fail here.
                    type = mNetworkInfo!!.subtype
                }
            } catch (e: Exception) {
                logger.e(TAG, "getNetworkType error=[${getStackMsg(e)}]")
            }
            // Class 0 matches no branch, so networkType keeps its "UNKNOWN" default.
            when (getNetworkClassByType(type)) {
                NETWORK_CLASS_WIFI -> networkType = "WIFI"
                NETWORK_CLASS_2_G -> networkType = "2G"
                NETWORK_CLASS_3_G -> networkType = "3G"
                NETWORK_CLASS_4_G -> networkType = "4G"
                NETWORK_CLASS_5_G -> networkType = "5G"
            }
        }
        return networkType
    }

    fun registerNetworkListener(
        context: Context,
        connectListener: OnNetConnectListener
    ) {
        // registerDefaultNetworkCallback exists from API 24 (N); older releases go straight to the
        // broadcast receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val netConnectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (!::networkCallbackImpl.isInitialized) {
                    // The field is set before registering, so if registration throws, later calls
                    // skip this branch as well as the receiver fallback of this call.
                    networkCallbackImpl = NetworkCallbackImpl(connectListener)
                    netConnectivityManager?.registerDefaultNetworkCallback(networkCallbackImpl)
                    logger.d("TrackUpload", "Register ConnectivityManager")
                }
            } catch (e: Exception) {
                logger.d(
                    "TrackUpload",
                    "registerNetworkListener exception: ${e.message}, use registerReceiver way replace."
                )
                // The fallback keeps the same listener, so changes are still reported through
                // broadcasts.
                registerByReceiver(context, connectListener)
            }
        } else {
            registerByReceiver(context, connectListener)
        }
    }

    private fun registerByReceiver(context: Context, connectListener: OnNetConnectListener) {
        if (!::netWorkStateReceiver.isInitialized) {
            netWorkStateReceiver = NetworkStateReceiver(connectListener)
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // Registered on the context passed in; the receiver stays registered for as long as
            // that context allows.
            context.registerReceiver(netWorkStateReceiver, filter)
            logger.d("TrackUpload", "Register BroadcastReceiver")
        }
    }

    /**
     * Example: subtype 15 (HSPAP) is in the second branch and returns NETWORK_CLASS_3_G; a subtype
     * not listed, such as 16, returns NETWORK_CLASS_UNKNOWN.
     */
    private fun getNetworkClassByType(networkType: Int): Int {
        when (networkType) {
            NETWORK_TYPE_IDEN, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_1XRTT, NETWORK_TYPE_GPRS -> return NETWORK_CLASS_2_G
            NETWORK_TYPE_HSDPA, NETWORK_TYPE_UMTS, NETWORK_TYPE_HSPAP, NETWORK_TYPE_HSPA, NETWORK_TYPE_EHRPD, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_HSUPA -> return NETWORK_CLASS_3_G
            NETWORK_TYPE_LTE -> return NETWORK_CLASS_4_G
            NETWORK_TYPE_NR -> return NETWORK_CLASS_5_G
            NETWORK_TYPE_WIFI -> return NETWORK_CLASS_WIFI
            else -> return NETWORK_CLASS_UNKNOWN
        }
    }
}
