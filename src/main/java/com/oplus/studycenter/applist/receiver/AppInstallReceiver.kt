package com.oplus.studycenter.applist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.oplus.studycenter.applist.manager.AppInstallManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Hands each newly installed app (not an update) to [AppInstallManager] for the current child,
 * which [currentChild] gives as (childId, isGuestMode). Registered at run time: Android sends
 * the package broadcasts to no receiver of the manifest.
 */
class AppInstallReceiver(private val currentChild: () -> Pair<Long, Boolean>) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_PACKAGE_ADDED || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        val pkgName = intent.data?.schemeSpecificPart ?: return
        val (childId, isGuestMode) = currentChild()
        val pending = goAsync()
        scope.launch {
            try {
                AppInstallManager.handleAppInstall(pkgName, childId, isGuestMode, context.applicationContext)
            } finally {
                pending.finish()
            }
        }
    }

    fun register(context: Context) {
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") }
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
