/*
 * Wraps a local usage-record data source behind suspend methods that return plain values instead
 * of result wrappers. Each method runs the data-source call and its handleLocalResponse step
 * inside callRequest, which is inherited from BaseModel. Write methods then return true only when
 * the outcome is a Result.Success holding true. Query methods return the list from a non-empty
 * Success, or an empty list otherwise. Any exception along the way is logged and turned into that
 * same false or empty-list fallback, so none of these methods rethrows to the caller.
 */
package com.oplus.studycenter.data.repository.model

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IUsageRecordLocalService
import com.oplus.studycenter.data.entity.UsageRecordEntity

class UsageRecordModel(
    private val usageRecordLocalService: IUsageRecordLocalService
) : BaseModel() {

    /**
     * Resolves at runtime to the class's simple name, "UsageRecordModel", and tags every log line
     * in this class.
     */
    private val TAG = this.javaClass.simpleName

    /**
     * 插入使用记录
     * @param record 使用记录实体
     * @return 插入是否成功
     */
    suspend fun insertRecord(record: UsageRecordEntity): Boolean {
        return try {
            // Both callRequest and handleLocalResponse run inside the try, so an exception thrown
            // by either one, or by the service itself, reaches the catch below.
            val result = callRequest {
                usageRecordLocalService.insert(record).let { handleLocalResponse(it) }
            }
            // Only insertRecord logs the raw result; the other write methods log only when an
            // exception is caught.
            Log.d(TAG, "result is $result")
            // A Success carrying false, or any non-Success result, yields false just as an
            // exception does, so callers cannot tell a rejected write from a crashed one.
            result is Result.Success && result.data == true
        } catch (e: Exception) {
            Log.e(TAG, "插入使用记录异常", e)
            false
        }
    }

    /**
     * 批量插入使用记录
     * @param records 使用记录列表
     * @return 插入是否成功
     */
    suspend fun insertAllRecords(records: List<UsageRecordEntity>): Boolean {
        return try {
            val result = callRequest {
                usageRecordLocalService.insertAll(records).let { handleLocalResponse(it) }
            }
            // The list goes to the service as given, so the outcome is a single Boolean for the
            // whole batch rather than one per record.
            result is Result.Success && result.data == true
        } catch (e: Exception) {
            Log.e(TAG, "批量插入使用记录异常", e)
            false
        }
    }

    /**
     * 更新使用记录
     * @param record 使用记录实体
     * @return 更新是否成功
     */
    suspend fun updateRecord(record: UsageRecordEntity): Boolean {
        return try {
            val result = callRequest {
                usageRecordLocalService.update(record).let { handleLocalResponse(it) }
            }
            result is Result.Success && result.data == true
        } catch (e: Exception) {
            Log.e(TAG, "更新使用记录异常", e)
            false
        }
    }

    /**
     * 删除使用记录
     * @param record 使用记录实体
     * @return 删除是否成功
     */
    suspend fun deleteRecord(record: UsageRecordEntity): Boolean {
        return try {
            val result = callRequest {
                usageRecordLocalService.delete(record).let { handleLocalResponse(it) }
            }
            result is Result.Success && result.data == true
        } catch (e: Exception) {
            Log.e(TAG, "删除使用记录异常", e)
            false
        }
    }

    /**
     * 查询指定子女在指定日期的所有使用记录
     * @param childId 子女ID
     * @param date 日期
     * @return 使用记录列表
     */
    suspend fun getRecordsByChildAndDate(childId: Long, date: String): List<UsageRecordEntity> {
        return try {
            val result = callRequest {
                usageRecordLocalService.getRecordsByChildAndDate(childId, date).let { handleLocalResponse(it) }
            }
            // An empty Success and a failed query both produce emptyList(), so an empty return
            // does not prove the query ran.
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询使用记录异常: childId=$childId, date=$date", e)
            emptyList()
        }
    }

    /**
     * 查询指定子女、指定应用在指定日期的所有使用记录
     * @param childId 子女ID
     * @param appPackage 应用包名
     * @param date 日期
     * @return 使用记录列表
     */
    suspend fun getRecordsByChildAppAndDate(childId: Long, appPackage: String, date: String): List<UsageRecordEntity> {
        return try {
            val result = callRequest {
                usageRecordLocalService.getRecordsByChildAppAndDate(childId, appPackage, date).let { handleLocalResponse(it) }
            }
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询使用记录异常: childId=$childId, appPackage=$appPackage, date=$date", e)
            emptyList()
        }
    }

    /**
     * 查询指定子女、指定日期范围的使用记录
     * @param childId 子女ID
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param sessionType 会话类型
     * @return 使用记录列表
     */
    suspend fun getRecordsByChildTimeRangeAndType(
        childId: Long,
        startDate: String,
        endDate: String,
        sessionType: Int
    ): List<UsageRecordEntity> {
        return try {
            val result = callRequest {
                // The sessionType value is passed through unchanged, and both range bounds are
                // handed over as the same strings the caller supplied.
                usageRecordLocalService.getRecordsByChildTimeRangeAndType(childId, startDate, endDate, sessionType).let { handleLocalResponse(it) }
            }
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // The range is logged as startDate~endDate, which keeps both bounds on the one error
            // line.
            Log.e(TAG, "查询时间范围记录异常: childId=$childId, range=$startDate~$endDate, type=$sessionType", e)
            emptyList()
        }
    }

}
