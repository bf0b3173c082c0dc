/*
 * Loads the study-service tab's cell list for the current child archive and sorts each returned
 * cell into a slot the tab reads, keyed by cell type. initData fetches on an IO coroutine, then on
 * the UI side clears the slots, refills them from the response and signals the tab through
 * changeData. The slot fields are plain mutable properties, so readers should only trust them
 * after changeData fires. Settings such as curSubjectId and needDelay must be set before initData
 * is called, because it reads them once at the start of the fetch.
 */
package com.oplus.studycenter.study_service.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.CellItem
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.usercenter.AccountManager
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent

class StudyServiceTabViewModel: BaseViewModel() {

    /**
     * Cell type keys compared against CellItem.cellType in initData; a cell whose type matches
     * none of them is ignored.
     */
    companion object{
        const val TAG = "StudyServiceTabViewModel"

        const val CELL_LAST_LEARN_CLASS ="last_learn_class"  // 上课啦上次学习区域

        @Deprecated("2期升级后弃用")
        const val CELL_LINE_NAV_SMALL ="line_nav_small"  // 常用功能小图区域

        @Deprecated("2期升级后弃用")
        const val CELL_NAVIGATION_MORE_CLASS ="navigation_more_class" // 更多上课啦

        const val CELL_NAVIGATION_TARGETED_ENHANCEMENT="navigation_targeted_enhancement" // 精准强化

        const val  CELL_NAVIGATION_1_A = "navigation_1_A"  // AI带你学

        const val CELL_LIST_NAVIGATION_3_A = "navigation_3_A" // 推荐教材

        const val CELL_GRID_SERIES_A = "grid_series_A"  // 更多说课课程

        const val CELL_GRID_SERIES_B = "grid_series_B"  // 更多学习

        const val CELL_LIST_C_OPENCLASS = "list_C_openClass"   // 上课啦 上课
    }

    /**
     * Resolved lazily from Koin on first use, so a GoodFatherRepository binding must be registered
     * before initData runs.
     */
    private val goodFatherRepository by KoinJavaComponent.inject(GoodFatherRepository::class.java)

    /**
     * Sent as the subject argument of cellListV2; change it before calling initData to load a
     * different subject.
     */
    var curSubjectId = "QD"

    /**
     * When true, the next initData waits 500 ms before fetching; it is reset to false after that
     * wait, so it affects one call only.
     */
    var needDelay = false

    var functionCount = 5
    var lastLearnPosition = 0

    // 上次学习
    var lastLearnTransfer : CellItem? = null

    // 推荐教材
    var recommendTeachingMaterialTransfer: CellItem? = null

    // 常用功能
    var commonFunctionTransfer: CellItem? = null

    var navigationMoreTransfer: CellItem? = null

    // 目标强化
    var navigationTargetedEnhancementTransfer: CellItem? = null

    var aiTransfer: CellItem? = null

    /**
     * Deep link of the first item of the CELL_NAVIGATION_1_A cell; initData never clears it, so it
     * keeps its old value when that cell is absent or empty.
     */
    var aidp: String? = ""

    /**
     * Set from the CELL_LAST_LEARN_CLASS cell's deepLink only when that link is non-null; like
     * aidp, it is not cleared before a reload.
     */
    var replaceDp: String? =""

    /**
     * Collects every non-empty CELL_LIST_C_OPENCLASS cell in response order; unlike the
     * single-cell slots, it holds more than one cell.
     */
    var initiateTransfers : MutableList<CellItem> = mutableListOf()

    var otherTransfer: CellItem? = null

    /**
     * Fires true once a successful, non-empty response has been sorted into the slots; nothing is
     * posted on failure, on an empty list or on an exception.
     */
    var changeData: MutableLiveData<Boolean> = SingleLiveData<Boolean>()

    /**
     * Does nothing when there is no current child archive; otherwise grade id, term, uid and
     * curSubjectId form the request.
     */
    fun initData(){
        AccountManager.instance.getCurrentChildArchive()?.let {
            Log.d(TAG,"initData  subjectId :$curSubjectId grade:${it.grade} ," +
                    "gradeTerm: ${it.gradeTerm} ")
            launchIO(this@StudyServiceTabViewModel){
                try {
                    if(needDelay)
                        delay(500)
                    needDelay = false

                    // The try/catch covers this call and the delay, so a thrown error is logged
                    // and the slots keep their previous contents.
                    val result = goodFatherRepository.cellListV2(AccountManager.instance.uid.toString(),
                        it.gradeCalToGradeId(), it.gradeTerm, curSubjectId)
                    launchWithUI(this@StudyServiceTabViewModel){
                        // A failed result or an empty cell list leaves every slot untouched, so
                        // the tab keeps showing the last good data.
                        if (result is Result.Success && result.data.cellItems.isNotEmpty()){
                            // Slots are cleared first so that a cell type missing from the new
                            // response does not leave a stale cell behind.
                            lastLearnTransfer = null
                            recommendTeachingMaterialTransfer = null
                            commonFunctionTransfer = null
                            navigationMoreTransfer = null
                            navigationTargetedEnhancementTransfer = null
                            aiTransfer = null
                            otherTransfer = null
                            initiateTransfers.clear()
                            // If the response holds two cells of one single-slot type, the later
                            // one wins; for example, two non-empty grid_series_A cells leave
                            // otherTransfer set to the second.
                            result.data.cellItems.forEach {
                                when(it.cellType){
                                    CELL_LAST_LEARN_CLASS ->{
                                        Log.d(TAG," CELL_LAST_LEARN_CLASS: it ${GsonUtil.GsonString(it)}")
                                        // Cells with no items are logged and skipped, so a slot
                                        // stays null rather than holding an empty cell.
                                        if (it.items.isNotEmpty()) {
                                            it.deepLink?.let {dp->
                                                replaceDp = dp
                                            }
                                            lastLearnTransfer = it
                                        }else{
                                            Log.d(TAG," CELL_LAST_LEARN_CLASS empty !")
                                        }
                                    }

                                    CELL_LINE_NAV_SMALL ->{
                                        if (it.items.isNotEmpty()) {
                                            commonFunctionTransfer = it
                                        }else{
                                            Log.d(TAG," CELL_LINE_NAV_SMALL empty !")
                                        }
                                    }

                                    CELL_NAVIGATION_MORE_CLASS ->{
                                        if (it.items.isNotEmpty()) {
                                            navigationMoreTransfer = it
                                        }else{
                                            Log.d(TAG," CELL_NAVIGATION_MORE_CLASS empty !")
                                        }

                                    }

                                    CELL_NAVIGATION_1_A ->{
                                        if(it.items.isNotEmpty()){
                                            aiTransfer = it
                                            // Only the first item's link is kept, even when the
                                            // cell has several items.
                                            aidp = it.items[0].deepLink
                                        }else{
                                            Log.d(TAG," CELL_NAVIGATION_1_A empty !")
                                        }
                                    }
                                    CELL_LIST_NAVIGATION_3_A ->{
                                        if (it.items.isNotEmpty()) {
                                            Log.d(TAG," CELL_LIST_B_BOOK :${GsonUtil.GsonString(it)}")
                                            recommendTeachingMaterialTransfer = it
                                        }
                                        else{
                                            Log.d(TAG," CELL_LIST_B_BOOK empty !")
                                        }
                                    }

                                    CELL_NAVIGATION_TARGETED_ENHANCEMENT ->{
                                        if(it.items.isNotEmpty()){
                                            navigationTargetedEnhancementTransfer = it
                                        }else{
                                            Log.d(TAG," CELL_NAVIGATION_TARGETED_ENHANCEMENT empty !")
                                        }
                                    }

                                    CELL_GRID_SERIES_A ->{
                                        if(it.items.isNotEmpty()){
                                            otherTransfer = it
                                            Log.d(TAG," CELL_GRID_SERIES_A size :${otherTransfer?.items?.size}")
                                        }else{
                                            Log.d(TAG," CELL_GRID_SERIES_A empty !")
                                        }
                                    }

                                    CELL_GRID_SERIES_B ->{
                                        
                                    }

                                    CELL_LIST_C_OPENCLASS ->{
                                        if(it.items.isNotEmpty()){
                                            initiateTransfers.add(it)
                                        }else{
                                            Log.d(TAG," CELL_LIST_C_OPENCLASS empty !")
                                        }
                                    }
                                }
                            }
                            // Posted after the loop, so observers see every slot already filled
                            // when they react.
                            changeData.postValue(true)
                        }
                    }
                }catch (exception: Exception){
                    // Logs with the exception so the stack trace reaches logcat; no retry is made
                    // and changeData is not posted.
                    Log.e(TAG,"Error in initData: ${exception.message}",exception)
                }
            }
        }
    }

}
