/*
 * Row class for the "event_hash_all_net" table, added at database version 4 and indexed on
 * event_time. Its uploadType defaults to UploadType.HASH rather than TIMING. encryptType and
 * data_type carry no addedVersion because the table itself starts at version 4, while
 * event_cache_status still records version 5.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.annotation.Index
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * Desc: 埋点数据库 -- 全网hash事件表bean
 **/
@DbEntity(
    tableName = "event_hash_all_net",
    addedVersion = 4,
    indices = [Index("event_time")]
)
/**
 * As in TrackEventAllNet, a new object sets eventCacheStatus to 0, while the column default is
 * "1".
 */
internal data class TrackEventHashAllNet(
    override var _id: Long = 0,
    @DbFiled
    override var data: String = "",
    @DbFiled(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
    override val isRealTime: Boolean = false,
    override val uploadType: Int = UploadType.HASH.value(),
    @DbFiled
    override val encryptType: Int = 0,
    @DbFiled(
        defaultValue = "0",
        dbColumnName = "data_type"
    )
    override val dataType: Int = DataType.BIZ.value(),

    /**
     * eventCacheStatus列在数据库版本5加入
     */
    @DbFiled(
        addedVersion = 5,
        defaultValue = "1",
        dbColumnName = "event_cache_status",
    )
    override val eventCacheStatus: Int = 0,
) : ITrackEvent
