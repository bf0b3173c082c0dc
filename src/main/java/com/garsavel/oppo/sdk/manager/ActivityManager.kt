/*
 * Keeps a list of live activities, added on create and removed on destroy, so that finishActivity
 * can close those of one class; it sees only activities created after it is registered as the
 * Application's lifecycle callbacks.
 */
package com.garsavel.oppo.sdk.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The host's activities that are alive, so that the SDK can close its own (the loading screen). */
object ActivityManager : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun finishActivity(type: Class<out Activity>) {
        // The matches are copied under the lock and finished outside it, each on its UI thread;
        // finishing later removes them through onActivityDestroyed.
        synchronized(activities) { activities.filter { type.isInstance(it) } }.forEach { it.runOnUiThread { it.finish() } }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities += activity }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities -= activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
