/*
 * Maps one row of the balance_realtime_completeness table, holding created and uploaded counts and
 * a sequence id for each eventTime. Its fields match BalanceHashCompleteness; only the table name
 * and addedVersion differ.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

@DbEntity(
    tableName = "balance_realtime_completeness",
    addedVersion = 2
)
/**
 * eventTime is a val, while the counts and sequenceId are vars, so a row's counts can be changed
 * in place under a fixed time.
 */
data class BalanceRealtimeCompleteness(

    override var _id: Long = 0,

        /**
         * 事件时间
         */
    @DbFiled
    override val eventTime: Long = 0,

        /**
         * 创建数量
         */
    @DbFiled
    override var createNum: Long = 0,

        /**
         * 上传数量
         */
    @DbFiled
    override var uploadNum: Long = 0,

        /**
         * 上传序列 ID 号
         */
    @DbFiled
    override var sequenceId: String = "0"

) : IBalanceCompleteness {
    /**
     * Uses the same fragment format as the hash row. For example, eventTime 20, createNum 2,
     * uploadNum 2 and the default sequenceId give "20":{"createNum":2, "uploadNum":2,
     * "sequence_id":"0"}, which is not a complete JSON object on its own.
     */
    override fun toString(): String {
        return "\"$eventTime\":{\"createNum\":$createNum, \"uploadNum\":$uploadNum, \"sequence_id\":\"$sequenceId\"}"
    }
}
