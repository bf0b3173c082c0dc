/*
 * Opens the SQLite database that holds track and balance events for one appId, through
 * TapDatabase, with a fixed table list and schema version, and hands out the DAOs that read and
 * write these events. The file name is chosen lazily from the process role, so the first access to
 * `database` decides it. When tracking is enabled in the current process, the DAOs work on that
 * local database. Otherwise they are built from the context and appId only.
 */
package com.oplus.nearx.track.internal.storage.db

import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.utils.DowngradeCallback
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger
import java.io.File

class TrackDbManager(private val appId: Long) {

    /**
     * Read once at construction, so the file name and both DAOs follow the same value even if the
     * global setting changes later.
     */
    private val enableUploadProcess = GlobalConfigHelper.enableTrackInCurrentProcess

    // Non-main processes that upload on their own get a separate database file
    private val dbName: String by lazy {
        LogUtils.d(TAG, "dbName: ${ProcessUtil.isMainProcess()}, $enableUploadProcess")
        // For example, appId 123 in the main process gives "track_sqlite_123". In another process
        // with upload enabled, the process flag is inserted before the appId.
        if (ProcessUtil.isMainProcess() || !enableUploadProcess) {
            FILE_NAME_TRACK_SQLITE + "_" + appId
        } else {
            FILE_NAME_TRACK_SQLITE + "_${ProcessUtil.getProcessFlag()}_" + appId
        }
    }

    /**
     * Built eagerly during construction. This forces the lazy `dbName` to be resolved here, before
     * `databaseFile` reads it.
     */
    val database = TapDatabase(GlobalConfigHelper.context, DbConfig(dbName, DB_VERSION, dbTableClazzList, Callback())).also {
        val currentThread = Thread.currentThread()
        logger.d(TAG, "tapDatabase create in " + "threadId=${currentThread.id}")
        // Write-ahead logging is switched off here, before either lazy DAO exists to use the
        // database.
        it.mDbHelper.setWriteAheadLoggingEnabled(false)
    }

    /**
     * Resolves the absolute path of the same file name; only `TrackEventDaoImpl` receives it.
     */
    private val databaseFile: File = GlobalConfigHelper.context.getDatabasePath(dbName)

    internal val trackDataDao: TrackEventDao by lazy {
        logger.d(TAG, "appId=$appId, " + " trackDataDao isMainProcess=${ProcessUtil.isMainProcess()}")
        // The branch matches `dbName`. With upload disabled, the database built above is not
        // passed to this DAO.
        if (enableUploadProcess)
            TrackEventDaoImpl(appId, database, databaseFile)
        else TrackEventDaoProviderImpl(appId, GlobalConfigHelper.context)
    }

    internal val balanceDataDao: BalanceEventDao by lazy {
        logger.d(TAG, "appId=$appId, " + "balanceDataDao isMainProcess=${ProcessUtil.isMainProcess()}")
        if (enableUploadProcess)
            BalanceEventDaoImpl(appId, database)
        else BalanceEventDaoProviderImpl(appId, GlobalConfigHelper.context)
    }

    companion object {
        private const val TAG = "TrackDbManager"

        const val FILE_NAME_TRACK_SQLITE = "track_sqlite"

        const val DB_VERSION = 5

        /**
         * Passed unchanged into DbConfig as the set of entity classes the database is created
         * with.
         */
        val dbTableClazzList: Array<Class<out Any>> = arrayOf(

            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,

            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,

            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )
    }

    inner class Callback : DowngradeCallback() {
        /**
         * Does not call the base implementation, so a downgrade only logs the two versions.
         */
        override fun onDowngrade(db: SupportSQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            logger.d(TAG, "downgrade database from version $oldVersion to $newVersion")
        }
    }
}
