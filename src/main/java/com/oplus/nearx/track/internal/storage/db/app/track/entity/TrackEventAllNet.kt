/*
 * Row class for the "event_all_net" table, present from database version 1 and indexed on
 * event_time. data, event_time, encryptType (version 3), data_type (version 4, default "0") and
 * event_cache_status (version 5, default "1") are marked as columns. netType, isRealTime and
 * uploadType have no @DbFiled and keep their defaults, which mark an all-net timing event.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.annotation.Index
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * Desc: 埋点数据库 -- 全网事件表bean
 **/
@DbEntity(
    tableName = "event_all_net",
    addedVersion = 1,
    indices = [Index("event_time")]
)
/**
 * A new object sets eventCacheStatus to 0, while the column default declared for the version 5
 * upgrade is "1".
 */
internal data class TrackEventAllNet(
    override var _id: Long = 0,
    @DbFiled
    override var data: String = "",
    @DbFiled(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
    override val isRealTime: Boolean = false,
    override val uploadType: Int = UploadType.TIMING.value(),
    @DbFiled(addedVersion = 3)
    override val encryptType: Int = 0,
    @DbFiled(
        addedVersion = 4,
        defaultValue = "0",
        dbColumnName = "data_type",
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
