/*
 * Reads children from the local repository, filtered by sid when one is given; every non-Success
 * result or exception yields an empty list, so callers never receive an error.
 */
package com.oplus.studycenter.account.manager

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

private const val TAG = "ChildrenManager"

/**
 * 业务实现：getAllChildren（见 [getAllChildren] 注释）。
 *
 * @param sid 设备ID，为null则查询所有
 * @return 返回孩子列表
 */
internal suspend fun ChildrenManager.getAllChildrenWork(sid: String?): List<ChildrenArchivesEntity> {
    return try {
        // A null sid falls back to the repository's lookup by cid 0.
        val result = if (sid != null) {
            // 按设备ID查询
            childrenArchivesRepository.getChildrenArchivesBySid(sid)
        } else {
            // 查询所有孩子
            childrenArchivesRepository.getChildrenArchivesByCid(0)
        }
        // A successful query with no rows and a failed query both give an empty list, but only the
        // failure logs a warning.
        if (result is Result.Success) {
            Log.d(TAG, "getAllChildren: sid=$sid, count=${result.data.size}")
            result.data
        } else {
            Log.w(TAG, "getAllChildren: sid=$sid, no data found")
            emptyList()
        }
    } catch (e: Exception) {
        Log.e(TAG, "getAllChildren error: sid=$sid", e)
        emptyList()
    }
}
