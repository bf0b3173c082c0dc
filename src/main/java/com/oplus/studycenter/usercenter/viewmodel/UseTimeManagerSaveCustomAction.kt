/*
 * Builds a custom use-time model for the current child from the workday and holiday settings,
 * saves it, links the child's archive to it, and then signals the screen to go back. Each setting
 * is a Triple whose first item says whether that limit is enabled. A disabled or unset limit is
 * stored as null allowed times or as a zero duration.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.UseTimeModelEntity

internal class UseTimeManagerSaveCustomAction(
    private val viewModel: UseTimeManagerViewModel
) : () -> Unit {

    override fun invoke() {

        // Runs on an IO coroutine. For that reason the final signal uses postValue instead of
        // setting value directly.
        viewModel.launchIO {
            // If no child archive is loaded, nothing is built or saved.
            viewModel.currentChildrenArchives?.let {

                // The model starts with id 0 and no rules. Its mid is replaced below; for example,
                // cid 5 gives mid 15.
                val model = UseTimeModelEntity(0L, null)
                // The custom model id is the child's cid offset by 10
                model.mid = it.cid.plus(10)

                val list = arrayListOf<UseTimeModelEntity.DayRule>()

                // Builds seven day rules, week 1 through 7. viewModel.isHoliday decides for each
                // day whether it takes the holiday or the workday settings.
                for (i in 1 until 8) {
                    val dayRule = UseTimeModelEntity.DayRule().apply {
                        this.week = i
                        this.holiday = if (viewModel.isHoliday(i)) 1 else 0
                        this.rule = UseTimeModelEntity.Rule().apply {

                            if (viewModel.isHoliday(i)) {
                                // The allowed time ranges are the list in the second item. A
                                // disabled or absent setting stores null.
                                this.canUseTimes = viewModel.holidayCanUseTimes.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        null
                                    }
                                }
                                // The total limit is the second item, or 0 when disabled. The
                                // outer 0 covers LiveData that has no value yet.
                                this.canUseTotalTime = viewModel.holidayCanUseTotalTime.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        0L
                                    }
                                } ?: 0
                                this.canUseSingleTotalTime = viewModel.holidayCanUseSingleTotalTime.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        0L
                                    }
                                } ?: 0
                                // The reset time is the third item of the same triple that
                                // supplies the single-session limit, so one enabled flag controls
                                // both.
                                this.canUseSingleResetTime = viewModel.holidayCanUseSingleTotalTime.value?.let { t ->
                                    if (t.first) {
                                        t.third
                                    } else {
                                        0L
                                    }
                                } ?: 0
                            } else {
                                // Follows the same rules as the holiday branch, using the workday
                                // triples.
                                this.canUseTimes = viewModel.workdayCanUseTimes.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        null
                                    }
                                }
                                this.canUseTotalTime = viewModel.workdayCanUseTotalTime.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        0L
                                    }
                                } ?: 0
                                this.canUseSingleTotalTime = viewModel.workdayCanUseSingleTotalTime.value?.let { v ->
                                    if (v.first) {
                                        v.second
                                    } else {
                                        0L
                                    }
                                } ?: 0
                                this.canUseSingleResetTime = viewModel.workdayCanUseSingleTotalTime.value?.let { t ->
                                    if (t.first) {
                                        t.third
                                    } else {
                                        0L
                                    }
                                } ?: 0
                            }
                        }
                    }
                    list.add(dayRule)
                }

                model.dayRules = list

                // The model and its day rules are saved before the archive points to its mid.
                viewModel.useTimeModelRepository.addUseTimeDayRules(model)

                // Links the child archive to the custom model just saved and replaces any earlier
                // mode id.
                it.mid = model.mid

                viewModel.childrenArchivesRepository.updateChildrenArchives(it)

                // Tells the screen to go back once both repository calls have returned.
                viewModel.backPressedLiveData.postValue(true)
            }
        }
    }
}
