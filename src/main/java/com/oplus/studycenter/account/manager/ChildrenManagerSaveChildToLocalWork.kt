package com.oplus.studycenter.account.manager

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity

private const val TAG = "ChildrenManager"

/**
 * 业务实现：saveChildToLocal（见 [saveChildToLocal] 注释）。
 * The server's child (with the sid its selection gave) is written over the local row of that cid,
 * which keeps its local settings; a child new to the device gets the defaults of a new child.
 */
internal suspend fun ChildrenManager.saveChildToLocalWork(
    httpChild: HttpChildrenArchivesEntity,
    doSelectChild: HttpChildrenArchivesEntity
): Boolean {
    val cid = doSelectChild.id ?: httpChild.id ?: return false
    val local = (childrenArchivesRepository.getChildrenArchivesByCid(cid) as? Result.Success)?.data?.firstOrNull()
        ?: ChildrenArchivesEntity(cid, null, null, null, 0, 0, 1, 1, 1L, 0L, 0L, 0L, 0, 0L, 0, 0L, 0L, "A")
    val child = local.copy(
        sid = doSelectChild.sid,
        name = doSelectChild.nick ?: httpChild.nick,
        headImg = doSelectChild.head ?: httpChild.head,
        grade = doSelectChild.grade,
        gradeTerm = doSelectChild.term ?: local.gradeTerm,
        area = doSelectChild.region ?: local.area,
        school = doSelectChild.school ?: local.school,
        formal = if (doSelectChild.isInit) 1 else local.formal,
        encodeId = doSelectChild.encodeId ?: local.encodeId
    )
    val saved = childrenArchivesRepository.addOrReplaceChildrenArchives(child)
    Log.d(TAG, "saveChildToLocal: cid=$cid sid=${child.sid} result=$saved")
    return saved is Result.Success && saved.data
}
