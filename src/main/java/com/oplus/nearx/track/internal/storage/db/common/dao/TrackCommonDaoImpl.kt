/*
 * Stores per-app configuration and the list of known app ids in a TapDatabase, with one row per
 * app_id for each entity. Every database access runs inside one shared lock, so no other database
 * call on this instance can interleave with a save's query-then-write sequence. Each save first
 * looks up the row by app_id. A non-null query result leads to a column update, and a null result
 * leads to an insert that ignores conflicts. App ids are also kept in memory once queryAppIds has
 * loaded them.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet

internal class TrackCommonDaoImpl(private val database: TapDatabase) : TrackCommonDao {
    private val lock: Any = Any()
    /**
     * A copy-on-write set, so queryAppIds can read it outside the lock while saves add to it, and
     * saving an id twice keeps one entry; it stays empty until queryAppIds has loaded at least one
     * id.
     */
    private val appIdsCache by lazy { CopyOnWriteArraySet<Long>() }

    override fun saveAppConfig(appConfig: AppConfig) {
        synchronized(lock = lock) {
            val query = database.query(
                param = QueryParam(where = "app_id=" + appConfig.appId),
                entityClass = AppConfig::class.java
            )

            if (query != null) {
                database.update(
                    values = ContentValues().apply {
                        // A blank custom head is skipped so that an existing stored head is kept,
                        // but channel is always overwritten.
                        if (appConfig.customHead.isNotBlank()){
                            put("custom_head", appConfig.customHead)
                        }
                        put("channel", appConfig.channel)
                    },
                    where = "app_id=" + appConfig.appId,
                    entityClass = appConfig.javaClass
                )
            } else {
                database.insert(
                    entities = listOf(appConfig),
                    typeInsert = ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
        }
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        synchronized(lock = lock) {
            val query = database.query(
                param = QueryParam(where = "app_id=" + appConfig.appId),
                entityClass = AppConfig::class.java
            )

            if (query != null) {
                database.update(
                    values = ContentValues().apply {
                        // Unlike saveAppConfig, this writes the head even when it is blank, and it
                        // changes no other column.
                        put("custom_head", appConfig.customHead)
                    },
                    where = "app_id=" + appConfig.appId,
                    entityClass = appConfig.javaClass
                )
            } else {
                database.insert(
                    entities = listOf(appConfig),
                    typeInsert = ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        synchronized(lock = lock) {
            val query = database.query(
                param = QueryParam(where = "app_id=$appId"),
                entityClass = AppConfig::class.java
            )
            // Only the first matching row is returned, and a null or empty result gives null.
            if (query != null && query.isNotEmpty()) {
                return query[0]
            }
        }
        return null
    }

    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock = lock) {
            val query = database.query(
                param = QueryParam(where = "app_id=" + appIds.appId),
                entityClass = AppIds::class.java
            )

            if (query != null) {
                database.update(
                    values = ContentValues().apply {
                        // An existing id keeps its create time; only update_time is refreshed.
                        put("update_time", System.currentTimeMillis())
                    },
                    where = "app_id=" + appIds.appId,
                    entityClass = appIds.javaClass
                )
            } else {
                database.insert(
                    entities = listOf(appIds.apply {
                        // A new row gets equal create and update times from a single clock read.
                        createTime = System.currentTimeMillis()
                        updateTime = createTime
                    }),
                    typeInsert = ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )

            }
            // Adding to an empty cache would make queryAppIds return only this id and skip the
            // database, so ids are added only after a load. Example: with the cache at {1000},
            // saving 1001 gives {1000, 1001}, but with an empty cache it stays empty.
            if (appIdsCache.isNotEmpty()) {
                appIdsCache.add(appIds.appId)
            }
        }
    }

    override fun queryAppIds(): Array<Long>? {
        // Once the stored ids have been loaded from the database, this returns the cached ids
        // without reading the database.
        if (appIdsCache.isNotEmpty()) {
            return appIdsCache.toTypedArray()
        }
        synchronized(lock = lock) {
            val query = database.query(
                param = QueryParam(),
                entityClass = AppIds::class.java
            )
            if (query != null) {
                val ids = query.map {
                    it.appId
                }
                // If the table has no rows, the cache stays empty and an empty array is returned,
                // so the next call queries the database again.
                appIdsCache.addAll(ids)
                return ids.toTypedArray()
            }
            return null
        }
    }

    companion object {
        private const val DB_NAME = "track_sqlite_common"

        private const val DB_VERSION = 1

        private const val TAG = "TrackCommonDaoImpl"
    }
}
