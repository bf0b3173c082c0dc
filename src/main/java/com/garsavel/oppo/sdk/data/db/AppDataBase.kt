/*
 * Declares the SDK's Room database and hands out one instance per application. Three DAOs are
 * supplied by Room, and three JSON-row DAOs are built here on the same database.
 */
package com.garsavel.oppo.sdk.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garsavel.oppo.sdk.data.db.dao.AppInfoDao
import com.garsavel.oppo.sdk.data.db.dao.AssociationDao
import com.garsavel.oppo.sdk.data.db.dao.CatalogDao
import com.garsavel.oppo.sdk.data.db.dao.CurSelectBookDao
import com.garsavel.oppo.sdk.data.db.dao.DownAppTaskDao
import com.garsavel.oppo.sdk.data.db.dao.VipInfoDao

/** The SDK's database (the plug-ins' versions, the books chosen with their catalogs, downloads, membership). */
abstract class AppDataBase : RoomDatabase() {
    abstract fun appInfoDao(): AppInfoDao
    abstract fun catalogDao(): CatalogDao
    abstract fun curSelectBookDao(): CurSelectBookDao

    /**
     * Each JsonRowDao is made on first use and kept for this database object's lifetime, sharing
     * its open helper with the Room DAOs.
     */
    private val downAppTaskDao by lazy { DownAppTaskDao(this) }
    private val associationDao by lazy { AssociationDao(this) }
    private val vipInfoDao by lazy { VipInfoDao(this) }

    fun downAppTaskDao() = downAppTaskDao
    fun associationDao() = associationDao
    fun vipInfoDao() = vipInfoDao

    companion object {
        private const val NAME = "jxw_sdk.db"
        /**
         * The last database built, paired with the application context it was built for.
         */
        private var database: Pair<Context, AppDataBase>? = null

        /** The database of this app (the SDK's callers read it on the main thread too). */
        @Synchronized
        fun getDatabase(context: Context): AppDataBase {
            // An Activity and a Service resolve to the same application, so both share one
            // instance on the one file, jxw_sdk.db.
            val app = context.applicationContext
            // The cached instance is reused only for the identical application object. Otherwise
            // Room builds AppDataBase_Impl with main-thread queries allowed, and the new pair
            // replaces the cache. @Synchronized stops two first callers from each building one.
            return database?.takeIf { it.first === app }?.second
                ?: Room.databaseBuilder(app, AppDataBase::class.java, NAME).allowMainThreadQueries().build()
                    .also { database = app to it }
        }
    }
}
