/*
 * Creates a child on the server, copies the returned record into the local database, then syncs
 * its formal status. The steps run in that order: the local insert only follows a Success from the
 * server, and syncChildrenFormalStatus only follows a local write that reports true. Every
 * failure, whether returned or thrown, ends in null, and the current child is never changed.
 */
package com.oplus.studycenter.account.manager

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity

private const val TAG = "ChildrenManager"

/**
 * 业务实现：createNewChild（见 [createNewChild] 注释）。
 *
 * @param childrenArchives 新孩子档案信息
 * @return 返回服务器返回的孩子档案实体，失败返回 null
 */
internal suspend fun ChildrenManager.createNewChildWork(childrenArchives: HttpChildrenArchivesEntity): HttpChildrenArchivesEntity? {
    return try {
        Log.d(TAG, "createNewChild start: nick=${childrenArchives.nick}, grade=${childrenArchives.grade}")
        
        // 1. 调用后台保存
        val saveResult = childrenArchivesRepository.saveChildrenArchives(childrenArchives)
        
        if (saveResult is Result.Success) {
            // The local row is built from the server's copy, so it takes the id and nick the
            // server returned; a null id or nick throws at the !! below.
            val serverChild = saveResult.data
            Log.d(TAG, "createNewChild: server created, cid=${serverChild.id}")
            
            // 2. 同步到本地数据库
            // 这里的 serverChild 是 DTO，我们需要转换为 Entity
            val localEntity = ChildrenArchivesEntity(
                serverChild.id!!,
                null,
                serverChild.nick!!,
                serverChild.head,
                serverChild.grade,
                0,
                1,
                1,
                1L,
                0L,
                0L,
                0L,
                0,
                0L,
                0,
                0L,
                0L,
                serverChild.term ?: "A",
                "",
                "",
                0,
                serverChild.region ?: "",
                serverChild.school ?: "",
                1,
                1
            )
            val localResult = childrenArchivesRepository.addOrReplaceChildrenArchives(localEntity)
            // Both a non-Success result and a Success carrying false count as failure; the server
            // record already exists at this point and is not removed.
            if (localResult !is Result.Success || !localResult.data) {
                Log.e(TAG, "createNewChild: failed to save to local db")
                return null
            }
            Log.d(TAG, "createNewChild: saved to local, cid=${localEntity.cid}")

            // 3. 新建成功后并不切换当前默认孩子
            Log.d(TAG, "createNewChild: keeping current child unchanged, currentCid=${_currentChild.value?.cid}")
            // Reached only after both the server and local writes succeed.
            syncChildrenFormalStatus(serverChild.id!!)
            Log.d(TAG, "createNewChild success: cid=${serverChild.id}")
            serverChild
        } else {
            Log.e(TAG, "createNewChild: failed to create on server")
            null
        }
    } catch (e: Exception) {
        // Any exception, including one from a null id or nick, is logged and turned into null.
        Log.e(TAG, "createNewChild error", e)
        null
    }
}
