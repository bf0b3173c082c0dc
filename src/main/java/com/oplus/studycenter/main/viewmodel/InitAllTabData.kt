/*
 * Builds the main screen's tab list for one child and subject from the repository's cell list,
 * then hands it to addDefaultItem. The repository call runs in the calling coroutine, and the list
 * is assembled inside launchWithUI. A thrown exception, a non-success result, empty cells, or a
 * missing or empty "line_subject_tab" cell each lead to addDefaultItem with only the entries built
 * so far.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.GoodFatherResult
import com.oplus.studycenter.study_service.ui.MainTabEntity
import com.oplus.studycenter.usercenter.AccountManager

suspend fun MainViewModel.initAllTabData(subjectId: String, child: ChildrenArchivesEntity) {
    Log.d(MainViewModel.TAG, "initAllTabData subjectId :$subjectId ,child.grade :${child.grade} ,child.grade :${child.gradeTerm}")

    // If the call throws, default tabs are used and the function returns, so result is read only
    // when the request finished.
    val result = try {
        goodFatherRepository.cellListV2(
            AccountManager.instance.uid.toString(),
            child.gradeCalToGradeId(), child.gradeTerm, subjectId
        )
    } catch (e: Exception) {
        addDefaultItem(mutableListOf())
        return
    }
    try {
        // A failed result and a success with no cells are handled like the exception above.
        if (result !is Result.Success<GoodFatherResult> || result.data.cellItems.isEmpty()) {
            addDefaultItem(mutableListOf())
            return
        }

        launchWithUI {
            val gradeId = child.gradeCalToGradeId()
            Log.d(MainViewModel.TAG, "Success gradeId=$gradeId subjectId :$subjectId  cellItems :${GsonUtil.GsonString(result.data.cellItems)}")
            val tabList = mutableListOf<MainTabEntity>()
            // Grades in goneTabList ignore the server tabs and get one fixed tab, which depends on
            // whether gradeId is 0.
            if (!goneTabList.contains(gradeId)) {
                result.data.cellItems.firstOrNull { item -> item.cellType == "line_subject_tab" }?.let { it ->
                    if (it.items.isEmpty()) {
                        addDefaultItem(tabList)
                        Log.d(MainViewModel.TAG, " CELL_TYPE_TAB empty !")
                    } else {
                        Log.d(MainViewModel.TAG, " CELL_TYPE_TAB :${GsonUtil.GsonString(it.items)}")
                        // Items whose navParam is null are skipped, and the rest keep the server's
                        // order.
                        it.items.forEach { item ->
                            item.navParam?.let { navParam -> tabList.add(MainTabEntity(item.name, navParam)) }
                        }
                        addDefaultItem(tabList)
                    }
                } ?: run {
                    Log.d(MainViewModel.TAG, " let is null CELL_TYPE_TAB empty !")
                    addDefaultItem(tabList)
                }
            } else {
                if (gradeId == 0) {
                    tabList.add(MainTabEntity("素养启蒙", "CN"))
                } else {
                    tabList.add(MainTabEntity("学科服务", "CN"))
                }
                addDefaultItem(tabList)
            }
        }

    } catch (e: Exception) {
        addDefaultItem(mutableListOf())
    }
}
