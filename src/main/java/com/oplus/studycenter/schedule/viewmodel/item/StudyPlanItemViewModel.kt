/*
 * Backs one study-plan row. The init block derives period and content from the entity's times and
 * source. The returned lambdas send edits to EditPlanActivity through ARouter, deletions to the
 * parent's delectDialog and completion ticks to its checkChange, so the StudyPlanViewModel acts on
 * them.
 */
package com.oplus.studycenter.schedule.viewmodel.item

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.schedule.R
import com.oplus.studycenter.schedule.utils.DateUtil
import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel
import java.time.LocalDateTime

class StudyPlanItemViewModel(val studyPlanViewModel: StudyPlanViewModel, val schedulePlanEntity: SchedulePlanEntity): BaseMultiItemViewModel<BaseViewModel, SchedulePlanEntity>(studyPlanViewModel,schedulePlanEntity) {
    val period = SingleLiveData("")
    val content = SingleLiveData("")
    init {
        launchUI {
            val startTime = LocalDateTime.parse(schedulePlanEntity.begin).format(DateUtil.timeDTF)
            val endTime = LocalDateTime.parse(schedulePlanEntity.end).format(DateUtil.timeDTF)
            period.value =  "$startTime-$endTime"
            // LSZS rows show the to_applets text. WX rows keep empty content and get the source_wx
            // label appended to period. Any other source shows the entity's own content.
            when (schedulePlanEntity.source) {
                "LSZS" -> {
                    content.value = BaseApp.instance.context?.getString(R.string.to_applets)
                }
                "WX" -> {
                    period.value = "${startTime}-${endTime}${ BaseApp.instance.context?.getString(R.string.source_wx)}"
                }
                else -> {
                    content.value = schedulePlanEntity.content
                }
            }
        }
    }

    //编辑
    fun showFunctionWindow() = {
        ARouter.getInstance().build("/schedule/EditPlanActivity")
            .withInt(EditPlanViewModel.MODE_KEY, EditPlanViewModel.MODE_EDIT)
            .withSerializable(EditPlanViewModel.SCHEDULE_ITEM, schedulePlanEntity)
            .navigation()
    }

    /**
     * Returns a lambda, so the entity is posted to delectDialog only when that lambda is invoked,
     * leaving the parent's observer to act on it.
     */
    fun delect() = {
        studyPlanViewModel.delectDialog.value = schedulePlanEntity
    }
    /**
     * The box is checked only when status converts to 1, and a null status gives false.
     */
    fun couiCheckBoxState() = schedulePlanEntity.status?.toInt() == 1
    fun onCheckedChangeListener() = { couiCheckBox: COUICheckBox, _: Int ->
        //更改完成状态
        if (couiCheckBox.isChecked) {
            studyPlanViewModel.checkChange.value = schedulePlanEntity
            // Only the checked transition is reported, and unchecking does nothing here. Disabling
            // clicks keeps a completed plan from being toggled back.
            couiCheckBox.isClickable = false
        }
    }
}
