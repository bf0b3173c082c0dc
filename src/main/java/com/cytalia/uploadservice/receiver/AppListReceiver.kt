/*
 * Listens for an app-list status broadcast and forwards its version string to the matching
 * RequestObserverDelegate callback, chosen by the status code. Call register before broadcasts are
 * expected and unregister on the same context afterwards.
 */
package com.cytalia.uploadservice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oplus.studycenter.common.ext.LogK
import com.cytalia.uploadservice.UploadServiceConfig
import com.cytalia.uploadservice.observer.RequestObserverDelegate

/**
 * 上传app list 的receiver
 */
class AppListReceiver(
    private val context: Context,
    internal val delegate: RequestObserverDelegate
) : BroadcastReceiver() {

    companion object {
        const val EXTRA_STATUS = "status"
        const val EXTRA_VERSION = "version"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        LogK.d("AppListReceiver onReceive ${intent.action}")
        // Even a delivered intent is ignored unless its action equals the configured status
        // action.
        if (intent.action != UploadServiceConfig.getBroadcastStatusAction()) {
            return
        }
        // A status of 0, or anything above 4, matches no branch below, so nothing is reported.
        val status = intent.getIntExtra(EXTRA_STATUS, -1)
        // Without a version extra nothing is reported, not even a failure.
        val version = intent.getStringExtra(EXTRA_VERSION) ?: return
        LogK.d("AppListReceiver onReceive status:${status}")
        // status codes sent with the broadcast; -1 is also the default when the extra is missing
        when (status) {
            2 -> {
                delegate.onFetchAppListSuccess(version)
            }

            1 -> {
                delegate.onNoNeedUpdate(version)
            }

            3 -> {
                delegate.onUploadAppListSuccess(version)
            }

            4 -> {
                delegate.onUploadAppListFailed(version)
            }

            -1 -> {
                delegate.onFetchAppListFailed(version)
            }

        }
    }

    fun register() {
        // Not exported, so other apps cannot deliver broadcasts to this receiver.
        context.registerReceiver(
            this,
            UploadServiceConfig.getBroadcastStatusIntentFilter(), Context.RECEIVER_NOT_EXPORTED
        )
    }

    fun unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(this)
    }
}
