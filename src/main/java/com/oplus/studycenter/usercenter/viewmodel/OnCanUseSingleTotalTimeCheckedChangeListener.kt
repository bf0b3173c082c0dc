/*
 * Sets the enabled flag in the single and total time triple for the day type that index selects: 0
 * for workday, 1 for holiday. Any other index value changes nothing.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.widget.CompoundButton

import kotlin.Triple

class OnCanUseSingleTotalTimeCheckedChangeListener(
    private val viewModel: UseTimeManagerViewModel
) : (CompoundButton, Boolean) -> Unit {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        when (viewModel.index.value) {
            0 -> {
                // Only the first element changes; the other two are carried over, or default to 0
                // when no triple exists yet, so null becomes (true, 0, 0).
                viewModel.workdayCanUseSingleTotalTime.value =
                    Triple(
                        isChecked,
                        viewModel.workdayCanUseSingleTotalTime.value?.second ?: 0L,
                        viewModel.workdayCanUseSingleTotalTime.value?.third ?: 0L,
                    )
            }

            1 -> {
                viewModel.holidayCanUseSingleTotalTime.value =
                    Triple(
                        isChecked,
                        viewModel.holidayCanUseSingleTotalTime.value?.second ?: 0L,
                        viewModel.holidayCanUseSingleTotalTime.value?.third ?: 0L,
                    )
            }
        }
    }
}
