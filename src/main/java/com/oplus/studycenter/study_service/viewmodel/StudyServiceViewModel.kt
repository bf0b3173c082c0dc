/*
 * Builds the subject tab list for a child's grade from the repository's cell list and publishes it
 * through tabList. initData starts an IO coroutine that calls initAllTabData with curSubjectId;
 * the fetch runs in launchWithIO and the tab mapping runs in launchWithUI. Grades listed in
 * goneTabList get a single placeholder tab instead of the server's tabs, while failed or empty
 * responses leave tabList unchanged.
 */
package com.oplus.studycenter.study_service.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.study_service.ui.MainTabEntity
import com.oplus.studycenter.usercenter.AccountManager
import org.koin.java.KoinJavaComponent

@Deprecated("2期升级后弃用")
class StudyServiceViewModel : BaseViewModel() {
    internal val goodFatherRepository: GoodFatherRepository by KoinJavaComponent.inject(GoodFatherRepository::class.java)
    /**
     * Subject code that initData passes on; change it before calling initData to load another
     * subject.
     */
    var curSubjectId: String = "CN"
    /**
     * Starts as an empty list; each successful load clears the current list in place and then
     * posts a new one.
     */
    var tabList: MutableLiveData<MutableList<MainTabEntity>> = SingleLiveData<MutableList<MainTabEntity>>(ArrayList())

    /**
     * 初始化 父更tab列表
     */
    fun initData(entity: ChildrenArchivesEntity) {
        launchIO {
            initAllTabData(curSubjectId, entity)
        }
    }

    /**
     * Only a Result.Success with at least one cell changes tabList; a failure or an empty
     * cellItems list keeps the previous tabs.
     */
    suspend fun initAllTabData(subjectId: String, child: ChildrenArchivesEntity) {
        launchWithIO {
            Log.d(TAG, "initAllTabData subjectId :$subjectId ,child.grade :${child.grade} ,child.grade :${child.gradeTerm}")
            val result = goodFatherRepository.cellListV2(
                AccountManager.instance.uid.toString(),
                child.gradeCalToGradeId(),
                child.gradeTerm,
                subjectId
            )
            if (result is Result.Success && result.data.cellItems.isNotEmpty()) {
                launchWithUI {
                    // The grade id is recomputed from the child for the goneTabList check,
                    // matching the id sent in the request.
                    val gradeId = child.gradeCalToGradeId()
                    Log.d(
                        TAG,
                        "Success gradeId=$gradeId subjectId :$subjectId " +
                                " cellItems :${GsonUtil.GsonString(result.data.cellItems)}"
                    )
                    //对有问题的年级
                    if (goneTabList.contains(gradeId)) {
                        // For grade ids 0, 10, 11 or 12, the server cells are ignored and one tab
                        // with an empty name and code "QD" is posted.
                        tabList.value?.clear()
                        tabList.postValue(mutableListOf(MainTabEntity(subject_Name = "", subject_Code = "QD")))
                    } else {
                        // Only the first cell of type CELL_TYPE_TAB is used; if there is none,
                        // nothing is posted.
                        result.data.cellItems.firstOrNull { it.cellType == CELL_TYPE_TAB }?.let { item ->
                            if (item.items.isNotEmpty()) {
                                Log.d(TAG, " CELL_TYPE_TAB :${GsonUtil.GsonString(item.items)}")
                                val tabChild = mutableListOf<MainTabEntity>()
                                item.items.forEach { tabItem ->
                                    tabItem.navParam?.let {
                                        tabChild.add(
                                            MainTabEntity(
                                                subject_Name = tabItem.name,
                                                subject_Code = it
                                            )
                                        )
                                    }
                                }
                                tabList.value?.clear()
                                tabList.postValue(tabChild)
                            } else {
                                Log.d(TAG, " CELL_TYPE_TAB empty !")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "StudyServiceViewModel"
        /**
         * Cell type that marks the cell whose items become tabs.
         */
        const val CELL_TYPE_TAB = "line_subject_tab"
    }

    //对有问题的年级
    val goneTabList = arrayListOf<Int>(0, 10, 11, 12)
}
