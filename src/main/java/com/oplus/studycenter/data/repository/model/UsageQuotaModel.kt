/*
 * Wraps each call on the local quota service in the base model's callRequest and
 * handleLocalResponse, then turns the outcome into a plain Boolean, a single entity or a list, so
 * callers never handle the Result wrapper. Every method takes the same path: a service call,
 * response handling inside callRequest, a check for Result.Success, and a fallback of false, null
 * or an empty list on any other result or caught exception. No state is kept beyond the injected
 * service and the log tag, so the methods need no call order. Only getAppQuotasByChild explicitly
 * rethrows a ResultException to its caller.
 */
package com.oplus.studycenter.data.repository.model

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IUsageQuotaLocalService
import com.oplus.studycenter.data.entity.UsageQuotaEntity

/**
 * Description : 配额模型层
 */
class UsageQuotaModel(
    private val usageQuotaLocalService: IUsageQuotaLocalService
) : BaseModel() {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private val TAG = this.javaClass.simpleName


    /**
     * 添加配额
     */
    suspend fun insertQuota(quota: UsageQuotaEntity): Boolean {
        // Any exception from the service or callRequest is logged and reported as false instead of
        // propagating.
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.insert(quota)
                handleLocalResponse(response)
            }
            // The write counts as done only when the Result is Success and the handled response
            // carries true; a Failed or other Result gives false.
            result is Result.Success && result.data
        } catch (e: Exception) {
            Log.e(TAG, "插入配额异常", e)
            false
        }
    }

    /**
     * 添加或更新配额
     */
    suspend fun insertOrUpdateQuota(quota: UsageQuotaEntity): Boolean {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.insertOrUpdate(quota)
                handleLocalResponse(response)
            }
            // Same outcome rule as insertQuota: only Success carrying true returns true.
            result is Result.Success && result.data
        } catch (e: Exception) {
            Log.e(TAG, "插入或更新配额异常", e)
            false
        }
    }

    /**
     * 更新配额
     */
    suspend fun updateQuota(quota: UsageQuotaEntity): Boolean {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.update(quota)
                handleLocalResponse(response)
            }
            // A Success carrying false, such as an update that changed nothing, also returns
            // false.
            result is Result.Success && result.data
        } catch (e: Exception) {
            Log.e(TAG, "更新配额异常", e)
            false
        }
    }

    /**
     * 删除配额
     */
    suspend fun deleteQuota(quota: UsageQuotaEntity): Boolean {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.delete(quota)
                handleLocalResponse(response)
            }
            // Failure, a false result and an exception all collapse to false, so callers cannot
            // tell them apart.
            result is Result.Success && result.data
        } catch (e: Exception) {
            Log.e(TAG, "删除配额异常", e)
            false
        }
    }

    /**
     * 查询某个孩子特定日期的配额
     */
    suspend fun getQuotaByChildAndDate(childId: Long, date: String): UsageQuotaEntity? {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.getQuotaByChildAndDate(childId, date)
                handleLocalResponse(response)
            }
            // An empty Success and a non-Success result both give null. When several rows match,
            // all are logged but only the first in list order is returned; for example, two rows
            // for the same date return the first one.
            if (result is Result.Success && result.data.isNotEmpty()) {
                for(re in result.data){
                    Log.d(TAG, "result = $re")
                }
                result.data[0]
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询配额异常: childId=$childId, date=$date", e)
            null
        }
    }

    /**
     * 查询某个孩子特定配额类型的配额
     */
    suspend fun getQuotaByChildAndType(childId: Long, quotaType: String): UsageQuotaEntity? {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.getQuotaByChildAndType(childId, quotaType)
                handleLocalResponse(response)
            }
            // Picks the first match in the same way as the date lookup, even though one child may
            // have several quotas of one type.
            if (result is Result.Success && result.data.isNotEmpty()) {
                for(re in result.data){
                    Log.d(TAG, "result = $re")
                }
                result.data[0]
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询配额异常: childId=$childId, quotaType=$quotaType", e)
            null
        }
    }

    /**
     * 查询某个孩子特定配额类型和应用的配额
     */
    suspend fun getQuotaByChildAndApp(childId: Long, quotaType: String, appPackage: String): UsageQuotaEntity? {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.getQuotaByChildAndApp(childId, quotaType, appPackage)
                handleLocalResponse(response)
            }
            // Unlike the two lookups above, the matches are not logged before the first one is
            // returned.
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data[0]
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询配额异常: childId=$childId, quotaType=$quotaType, appPackage=$appPackage", e)
            null
        }
    }

    /**
     * 查询某个孩子的所有配额
     */
    suspend fun getAllQuotasByChild(childId: Long): List<UsageQuotaEntity> {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.getAllQuotasByChild(childId)
                handleLocalResponse(response)
            }
            // An empty Success and a failed Result both end as an empty list, so an empty return
            // does not prove the child has no quotas.
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询所有配额异常: childId=$childId", e)
            emptyList()
        }
    }

    /**
     * 查询子女所有配额
     */
    suspend fun getQuotasByChild(childId: Long): List<UsageQuotaEntity> {
        return try {
            val result = callRequest {
                // Calls a different service method than getAllQuotasByChild, and which rows each
                // one returns is decided by the service.
                val response = usageQuotaLocalService.getQuotasByChild(childId)
                handleLocalResponse(response)
            }
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询配额列表异常: childId=$childId", e)
            emptyList()
        }
    }

    /**
     * 查询所有配额
     */
    suspend fun getAllQuotas(): List<UsageQuotaEntity> {
        return try {
            val result = callRequest {
                val response = usageQuotaLocalService.getAllQuotas()
                handleLocalResponse(response)
            }
            // Without a child filter, this returns every quota the service holds.
            if (result is Result.Success && result.data.isNotEmpty()) {
                result.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询所有配额异常", e)
            emptyList()
        }
    }

  /**
   * 查询某个孩子的所有三方app配额
   *
   * @param childId 孩子用户ID
   * @return 三方app配额列表
   */
  suspend fun getAppQuotasByChild(childId: Long): List<UsageQuotaEntity> {
    return try {
      val result = callRequest {
        // Reuses the type lookup with the literal type "app" but returns every match, whereas
        // getQuotaByChildAndType keeps only the first.
        val response = usageQuotaLocalService.getQuotaByChildAndType(childId, "app")
        handleLocalResponse(response)
      }
      if (result is Result.Success && result.data.isNotEmpty()) {
        Log.d(TAG, "查询到 ${result.data.size} 个三方app配额: childId=$childId")
        result.data
      } else {
        // A Failed result is thrown as its exception, so a failure reaches the caller while an
        // empty Success still gives an empty list.
        if (result is Result.Failed) throw result.exception
        Log.d(TAG, "未查询到三方app配额: childId=$childId")
        emptyList()
      }
    } catch (e: ResultException) {
      throw e
    } catch (e: Exception) {
      // Any other exception is swallowed here and reported as no quotas.
      Log.e(TAG, "查询三方app配额异常: childId=$childId", e)
      emptyList()
    }
  }

  /**
   * 检查孩子是否有任何三方app配额
   *
   * @param childId 孩子用户ID
   * @return true: 有配额, false: 无配额
   */
  suspend fun hasAppQuota(childId: Long): Boolean {
    return try {
      val result = callRequest {
        val response = usageQuotaLocalService.hasAppQuota(childId)
        handleLocalResponse(response)
      }
      if (result is Result.Success) {
        // The service returns a collection here; any Success with at least one row means true, and
        // an empty one means false.
        val hasQuota = result.data.isNotEmpty()
        Log.d(TAG, "hasAppQuota: childId=$childId, hasQuota=$hasQuota")
        hasQuota
      } else {
        // A non-Success result is logged as "no quota found" and returns false, so a failed query
        // reads the same as a child without app quotas.
        Log.d(TAG, "hasAppQuota: childId=$childId, no quota found")
        false
      }
    } catch (e: Exception) {
      Log.e(TAG, "hasAppQuota异常: childId=$childId", e)
      false
    }
  }
}
