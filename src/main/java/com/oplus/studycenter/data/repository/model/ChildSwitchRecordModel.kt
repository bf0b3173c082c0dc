/*
 * Wraps a DAO for child switch records in suspend functions that each run on Dispatchers.IO and
 * turn any exception into a neutral value: -1 for inserts, an empty list, null or zero. The
 * time-range, latest and before-time lookups build a clause string from switchTime bounds and
 * ordering and pass it to findByCustomSql. Deletion first finds the matching rows with such a
 * clause, then deletes them one at a time.
 */
package com.oplus.studycenter.data.repository.model

import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.dao.ChildSwitchRecordDao
import com.oplus.studycenter.data.datasource.IChildSwitchRecordLocalService
import com.oplus.studycenter.data.entity.ChildSwitchRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 孩子切换记录数据模型
 * 负责孩子切换记录的数据库操作，包括插入、查询、删除等
 */
class ChildSwitchRecordModel(
    private val childSwitchRecordLocalService: IChildSwitchRecordLocalService,
    private val childSwitchRecordDao: ChildSwitchRecordDao
) : BaseModel() {

    /**
     * 添加切换记录
     * @param record 切换记录实体
     * @return 插入结果的行ID，失败时返回-1
     */
    suspend fun insert(record: ChildSwitchRecordEntity): Long {
        // Runs the insert on the IO dispatcher so a caller on the main thread is not blocked, and
        // returns -1 instead of letting an exception reach the caller.
        return withContext(Dispatchers.IO) {
            try {
                childSwitchRecordDao.insert(record)
            } catch (e: Exception) {
                -1L
            }
        }
    }

    /**
     * 查询指定时间段内的切换记录
     * @param startTime 开始时间（时间戳）
     * @param endTime 结束时间（时间戳）
     * @return 切换记录列表，按时间正序排列
     */
    suspend fun getRecordsByTimeRange(startTime: Long, endTime: Long): List<ChildSwitchRecordEntity> {
        return withContext(Dispatchers.IO) {
            try {
                // Both bounds are inclusive: with startTime 100 and endTime 200, rows at 100 and
                // at 200 both match. If startTime is greater than endTime, no row can match.
                val sql = "where switchTime >= $startTime AND switchTime <= $endTime ORDER BY switchTime ASC"
                // A null result from the DAO is treated the same as no rows.
                val records = childSwitchRecordDao.findByCustomSql(sql) ?: emptyList()
                records
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * 获取最新一条切换记录
     * @return 最新的切换记录，如果没有则返回null
     */
    suspend fun getLatestRecord(): ChildSwitchRecordEntity? {
        return withContext(Dispatchers.IO) {
            try {
                // Sorting descending and limiting to one yields the row with the largest
                // switchTime, and firstOrNull gives null when the table is empty.
                val sql = "ORDER BY switchTime DESC LIMIT 1"
                val result = childSwitchRecordDao.findByCustomSql(sql)?.firstOrNull()
                result
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 删除指定时间之前的所有记录
     * @param time 删除此时间之前的记录（时间戳）
     * @return 删除的记录数量
     */
    suspend fun deleteRecordsBeforeTime(time: Long): Int {
        return withContext(Dispatchers.IO) {
            try {
                // 先查询符合条件的记录
                val sqlToFind = "where switchTime < $time"
                // The bound is strict, so a record whose switchTime equals time is kept.
                val recordsToDelete = childSwitchRecordDao.findByCustomSql(sqlToFind) ?: emptyList()
                
                // 逐个删除
                var deletedCount = 0
                recordsToDelete.forEach { record ->
                    val deleted = childSwitchRecordDao.delete(record)
                    // The total is the sum of what each delete call returns, not the size of the
                    // found list.
                    deletedCount += deleted
                }
                
                deletedCount
            } catch (e: Exception) {
                0
            }
        }
    }

    /**
     * 查询指定时间及之前最近的一条切换记录
     * @param time 查询此时间及之前的记录（时间戳）
     * @return 最近的切换记录，如果没有则返回null
     */
    suspend fun getRecordBeforeTime(time: Long): ChildSwitchRecordEntity? {
        return withContext(Dispatchers.IO) {
            try {
                // The bound is inclusive: with records at 100 and 300, a time of 300 returns the
                // 300 row and a time of 299 returns the 100 row.
                val sql = "where switchTime <= $time ORDER BY switchTime DESC LIMIT 1"
                val records = childSwitchRecordDao.findByCustomSql(sql) ?: emptyList()
                val result = records.firstOrNull()
                result
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 查询所有切换记录
     * @return 所有切换记录列表
     */
    suspend fun getAllRecords(): List<ChildSwitchRecordEntity> {
        return withContext(Dispatchers.IO) {
            try {
                val records = childSwitchRecordDao.findAll() ?: emptyList()
                records
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * 获取切换记录总数
     * @return 记录总数
     */
    suspend fun getRecordCount(): Int {
        return withContext(Dispatchers.IO) {
            try {
                val records = childSwitchRecordDao.findAll()
                // Counts by loading every row and taking the list size, and a null list counts as
                // 0.
                records?.size ?: 0
            } catch (e: Exception) {
                0
            }
        }
    }
}
