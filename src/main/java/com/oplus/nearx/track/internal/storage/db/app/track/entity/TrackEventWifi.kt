/*
 * Describes the stored row for a Wi-Fi event that is uploaded on the timed schedule, meeting the
 * ITrackEvent contract. Only @DbFiled properties become columns. netType, isRealTime and
 * uploadType are unannotated and stay at Wi-Fi, not real-time, and UploadType.TIMING.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.annotation.Index
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * This table exists from schema version 1 and gains encryptType in version 3, data_type in version
 * 4 and event_cache_status in version 5. Rows stored earlier get data_type 0 and cache status 1
 * from the column defaults, whereas objects built in code default to DataType.BIZ and 0. The
 * event_time index covers lookups by trigger time.
 */
@DbEntity(tableName = "event_wifi", indices = [Index(value = ["event_time"])], addedVersion = 1)
data class TrackEventWifi(

		override var _id: Long = 0L,

		//事件数据
		@DbFiled
		override var data: String = "",

		//事件触发时间
		@DbFiled(dbColumnName = "event_time")
		override var eventTime: Long = 0,

		//事件网络类型
		override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),

		//事件上传类型
		override val isRealTime: Boolean = false,

		override val uploadType: Int = UploadType.TIMING.value(),

		/******************************************************Version: 3*********************************************************************************/
		//事件加密类型
		@DbFiled(addedVersion = 3)
		override val encryptType: Int = 0,

		/******************************************************Version: 4*******************************************************************************/
		//事件数据类型 存量数据置为0
		@DbFiled(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
		override val dataType: Int = DataType.BIZ.value(),

		//事件缓存状态
		@DbFiled(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
		override val eventCacheStatus: Int = 0


) : ITrackEvent
