package com.cytalia.uploadservice.observer

/** What a screen does with each status of the app-list sync (see AppListReceiver). */
interface RequestObserverDelegate {
    fun onFetchAppListSuccess(version: String)
    fun onNoNeedUpdate(version: String)
    fun onUploadAppListSuccess(version: String)
    fun onUploadAppListFailed(version: String)
    fun onFetchAppListFailed(version: String)
}
