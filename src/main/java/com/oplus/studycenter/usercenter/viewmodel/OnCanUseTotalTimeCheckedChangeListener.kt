/*
 * Sets the enabled flag of the workday (index 0) or holiday (index 1) total-time pair, keeping its
 * second value or using 0 when unset. Other index values do nothing.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.widget.CompoundButton

import kotlin.Pair

class OnCanUseTotalTimeCheckedChangeListener(
    private val viewModel: UseTimeManagerViewModel
) : (CompoundButton, Boolean) -> Unit {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        when (viewModel.index.value) {
            0 -> {
                viewModel.workdayCanUseTotalTime.value =
                    Pair(isChecked, viewModel.workdayCanUseTotalTime.value?.second ?: 0L)
            }

            1 -> {
                viewModel.holidayCanUseTotalTime.value =
                    Pair(isChecked, viewModel.holidayCanUseTotalTime.value?.second ?: 0L)
            }
        }
    }
}
