package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.applist.manager.AppListSyncCoordinator
import com.oplus.studycenter.usercenter.AccountManager

/** Syncs the current child's app list: the installed apps, the parents' list on the server, the upload. */
fun syncInstalledPkgs() = AccountManager.instance.let { account ->
    AppListSyncCoordinator.instance.syncAppList(
        account.getCurrentChildArchive()?.cid ?: 0L, account.isInGuestMode(), AppListSyncCoordinator.SyncSource.CHILD_CHANGED
    )
}
