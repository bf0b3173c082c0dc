/*
 * Maps one row of the balance_hash_completeness table: created and uploaded event counts plus a
 * sequence id, keyed by eventTime. Every field except _id carries @DbFiled for the database
 * library. The class implements IBalanceCompleteness, so it can be handled like the other balance
 * row types.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

@DbEntity(
    tableName = "balance_hash_completeness",
    addedVersion = 4
)
data class BalanceHashCompleteness(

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
     * Builds a keyed fragment rather than a full JSON object. For example, eventTime 1000,
     * createNum 5, uploadNum 3 and sequenceId "0" give "1000":{"createNum":5, "uploadNum":3,
     * "sequence_id":"0"}, where the sequence key is written in snake case.
     */
    override fun toString(): String {
        return "\"$eventTime\":{\"createNum\":$createNum, \"uploadNum\":$uploadNum, \"sequence_id\":\"$sequenceId\"}"
    }
}
