/*
 * Exposes the common track DAO to other processes through ContentProvider.call, while the
 * URI-based operations do nothing. call dispatches on the method name. The save methods read a
 * JSON string from the extras, parse it into an entity and pass it to the DAO. The query methods
 * put their results in a new Bundle. An unknown method name or any exception thrown while handling
 * a call produces a null reply.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.logger

internal class TrackCommonProvider : BaseStorageProvider() {
    /**
     * Obtained from TrackCommonDbManager on first use, not when the provider is created.
     */
    private val commonDao by lazy { TrackCommonDbManager.getCommonDao() }
    companion object {
        private const val TAG = "TrackCommonProvider"
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // runCatching turns a failing parse or database call into a null reply instead of an
        // exception thrown back to the caller.
        return runCatching {
            when (method) {
                "saveAppConfig" -> saveAppConfig(extras)
                "queryAppConfig" -> queryAppConfig(extras)
                "saveAppIds" -> saveAppIds(extras)
                "queryAppIds" -> queryAppIds()
                "saveCustomHead" -> saveCustomHead(extras)
                else -> null
            }
        }.getOrNull()
    }

    private fun saveAppConfig(extras: Bundle?): Bundle? {
        // Saves always reply null, and a missing bundle, a missing appConfig key or a null result
        // from fromJson simply skips the write.
        if (extras == null) {
            return null
        }
        val appConfigJson = extras.getStringSafely("appConfig")
        if (appConfigJson != null) {
            logger.d(
                TAG,
                "saveAppConfig: appConfigJson=$appConfigJson"
            )
            val appConfig = AppConfig.fromJson(appConfigJson)
            if (appConfig != null) {
                commonDao.saveAppConfig(appConfig)
            }
        }
        return null
    }

    private fun saveCustomHead(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }
        // Reads the same key as saveAppConfig, but for an existing row the DAO updates only
        // custom_head, even when it is blank.
        val appConfigJson = extras.getStringSafely("appConfig")
        if (appConfigJson != null) {
            logger.d(
                TAG,
                "saveCustomHead: appConfigJson=$appConfigJson"
            )
            val appConfig = AppConfig.fromJson(appConfigJson)
            if (appConfig != null) {
                commonDao.saveCustomHead(appConfig)
            }
        }
        return null
    }

    private fun queryAppConfig(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }
        // The id arrives as a long under key appId. The stored config is sent back as a JSON
        // string under appConfig, or null when no row exists.
        val appId = extras.getLongSafely("appId")
        logger.d(
            TAG,
            "queryAppConfig: appId=$appId"
        )
        val appConfig = commonDao.queryAppConfig(appId)
        
        if (appConfig != null) {
            val result = AppConfig.toJson(appConfig = appConfig).toString()
            logger.d(
                TAG,
                "queryAppConfig: result=$result"
            )
            val bundle = Bundle()
            
            bundle.putString("appConfig", result)
            return bundle
        }
        return null
    }

    private fun saveAppIds(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }
        val appIdsJson = extras.getStringSafely("appIds")
        if (appIdsJson != null) {
            logger.d(
                TAG,
                "saveAppIds: appIdsJson=$appIdsJson"
            )
            // Each call saves one AppIds entity, which the DAO either inserts or updates by
            // refreshing its update time.
            val appIds = AppIds.fromJson(appIdsJson)
            if (appIds != null) {
                commonDao.saveAppIds(appIds)
            }
        }
        return null
    }

    private fun queryAppIds(): Bundle? {
        val appIds = commonDao.queryAppIds()
        if (appIds != null) {
            logger.d(
                TAG,
                "queryAppIds: result=$appIds"
            )
            val bundle = Bundle()
            // The boxed Array<Long> is unboxed into a LongArray. An empty array from the DAO still
            // yields a bundle, and only a null result returns null.
            bundle.putLongArray("appIdsArray", appIds.toLongArray())
            return bundle
        }
        return null
    }

    /**
     * This and the other URI operations below ignore their arguments and return 0 or null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
