/*
 * Extension on ChildrenManager that turns a local child archive into its HTTP form and saves it
 * through the repository; unlike the other work functions, it logs and then rethrows every failure
 * instead of returning a fallback.
 */
package com.oplus.studycenter.account.manager

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity

private const val TAG = "ChildrenManager"

/**
 * 业务实现：addChild（见 [addChild] 注释）。
 */
internal suspend fun ChildrenManager.addChildWork(child: ChildrenArchivesEntity): Int {
    return try {
        // A null grade makes grade!! throw here, and the catch below logs and rethrows it.
        val httpChild = HttpChildrenArchivesEntity(
            head = child.headImg,
            id = child.cid,
            sid = child.sid,
            aiComment = true, // 开启AI点评
            nick = child.name,
            grade = child.grade!!,
            term = "A" // 默认学期
        )
        val result = childrenArchivesRepository.saveChildrenArchives(
            httpChild
        )
        // A Failed result is raised as its own exception, so it reaches the caller through the
        // same catch path.
        if (result is Result.Failed) throw result.exception
        Log.d(TAG, "addChild: cid=${httpChild.id}")
    } catch (e: Exception) {
        Log.e(TAG, "addChild error", e)
        throw e
    }
}
