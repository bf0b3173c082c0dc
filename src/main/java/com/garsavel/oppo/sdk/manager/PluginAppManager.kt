package com.garsavel.oppo.sdk.manager

import com.garsavel.oppo.sdk.util.Logger

/**
 * The queue of plug-in downloads. The downloads run through FetchManager (Fetch2), which stays
 * out of the build: the queued tasks (AppDataBase.downAppTaskDao) wait.
 */
object PluginAppManager {
    fun nextTask() {
        Logger.getLogger().w("nextTask: no download engine, the queued plug-in downloads wait")
    }
}
