/*
 * Receives system white-list updates from a flow and passes each package list to the service's
 * cytaLiaAppMonitor, either starting it or updating its monitored packages.
 */
package com.oplus.studycenter.main.session.service

import android.util.Log

import com.oplus.studycenter.applist.event.AppListEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AppListCollector(private val service: DeviceTaskService) :
    FlowCollector<AppListEvent.SystemWhiteListUpdated> {
    override suspend fun emit(updated: AppListEvent.SystemWhiteListUpdated) {
        Log.d(
            "DeviceTaskService",
            "sync white app list size = ${updated.whiteAppList.size}"
        )

        // Checking isRunning first keeps a later update from calling start again; a monitor that
        // is not running is started with the newest list.
        if (service.cytaLiaAppMonitor.isRunning()) {
            service.cytaLiaAppMonitor.updateMonitoredPackages(
                updated.whiteAppList
            )
        } else {
            service.cytaLiaAppMonitor.start(updated.whiteAppList)
        }
    }
}
