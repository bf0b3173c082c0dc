/*
 * Builds a fixed sell-mode child and stores it locally. It starts from a copy of the current
 * child, or from a visitor child when none is set, and then overwrites the identity fields.
 */
package com.oplus.studycenter.account.manager

import android.util.Log
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

private const val TAG = "ChildrenManager"

/**
 * 业务实现：createSellModeChild（见 [createSellModeChild] 注释）。
 */
internal suspend fun ChildrenManager.createSellModeChildWork(sellModeGrade: String): ChildrenArchivesEntity? {
    // 卖场模式固定使用 8 年级
    val grade = 8
    // 获取设备ID
    val stdIDInfo = StdIDCache.getStdIds(BaseApp.getInstance().getContext(), StdIDInfo.Type_DUID)
    // The mask clears the top four bits, so the sid is never negative; for example, a hash of -1
    // becomes 268435455.
    val deviceId = stdIDInfo.DUID.hashCode() and 0x0FFFFFFF

    // copy() makes a new object, so overwriting the fields below leaves the current child object
    // itself unchanged.
    val child = _currentChild.value?.copy() ?: createVisitorChild()
    child!!.cid = (0).toLong()
    child!!.sid = (deviceId.toString())
    child!!.name = ("卖场模式")
    child!!.headImg = (null)
    child!!.grade = (grade)

    childrenArchivesRepository.addOrReplaceChildrenArchives(
        child
    )
    Log.d(TAG, "createSellModeChild: grade=$grade")
    return child
}
