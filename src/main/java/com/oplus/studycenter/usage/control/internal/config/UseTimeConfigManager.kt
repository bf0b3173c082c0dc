/*
 * Keeps one UseTimeModelEntity in memory for a single (childId, mid) pair and loads it through
 * UseTimeModelRepository when the pair is not cached. getConfig sets or clears the three cached
 * fields together, so they are all set or all null. The clearCache overloads and isCacheValid read
 * and reset the same three fields. Only one entry is held, so asking for a different pair replaces
 * the previous one. The fields are plain vars with no locking.
 */
package com.oplus.studycenter.usage.control.internal.config

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.UseTimeModelRepository

class UseTimeConfigManager(
    private val useTimeModelRepository: UseTimeModelRepository
) {
    companion object {
        private const val TAG = "UseTimeConfigManager"
    }

    // 内存缓存
    private var cachedConfig: UseTimeModelEntity? = null
    /**
     * cachedChildId and cachedMid form the key for cachedConfig, and a lookup hits only when both
     * match the request.
     */
    private var cachedChildId: Long? = null
    private var cachedMid: Long? = null

    /**
     * 获取配置
     * 如果缓存有效，使用缓存；否则从数据库加载
     */
    suspend fun getConfig(childId: Long, mid: Long): UseTimeModelEntity? {
        // 检查缓存
        if (cachedConfig != null && 
            cachedChildId != null && cachedChildId == childId &&
            cachedMid != null && cachedMid == mid) {
            Log.d(TAG, "使用缓存的配置 childId=$childId, mid=$mid")
            return cachedConfig
        }

        // 从数据库加载
        Log.d(TAG, "从数据库加载配置 childId=$childId, mid=$mid")
        val result = useTimeModelRepository.getUseTimeDayRuleByChildAndMid(childId, mid)
        
        // Only the first row of a non-empty success is used; a failure result or an empty list
        // falls through to the clearing branch.
        if (result is Result.Success && result.data.isNotEmpty()) {
            val config = result.data[0]
            // 更新缓存
            cachedConfig = config
            cachedChildId = childId
            cachedMid = mid
            Log.d(TAG, "配置已缓存 childId=$childId, mid=$mid")
            return config
        }

        // 未成功或无数据时清除缓存
        cachedConfig = null
        cachedChildId = null
        cachedMid = null
        Log.w(TAG, "未找到配置 childId=$childId, mid=$mid")
        return null
    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        Log.d(TAG, "清空所有配置缓存")
        cachedConfig = null
        cachedChildId = null
        cachedMid = null
    }

    /**
     * 清除指定孩子的缓存
     */
    fun clearCache(childId: Long) {
        // Matches on childId alone, so the entry for that child is dropped whatever mid it was
        // cached under.
        if (cachedChildId == childId) {
            Log.d(TAG, "清除孩子 $childId 的配置缓存")
            cachedConfig = null
            cachedChildId = null
            cachedMid = null
        } else {
            Log.d(TAG, "孩子 $childId 的配置不在缓存中，无需清除")
        }
    }

    /**
     * 清除指定孩子和mid的缓存
     */
    fun clearCache(childId: Long, mid: Long) {
        if (cachedChildId == childId && cachedMid == mid) {
            Log.d(TAG, "清除配置缓存：childId=$childId, mid=$mid")
            cachedConfig = null
            cachedChildId = null
            cachedMid = null
        } else {
            Log.d(TAG, "配置 (childId=$childId, mid=$mid) 不在缓存中，无需清除")
        }
    }

    /**
     * 检查缓存是否有效
     */
    fun isCacheValid(childId: Long, mid: Long): Boolean {
        // Applies the same test as the hit check in getConfig, without calling the repository.
        return cachedConfig != null && 
               cachedChildId != null && cachedChildId == childId &&
               cachedMid != null && cachedMid == mid
    }
}
