/*
 * Sets the allowed-periods flag in the workday (index 0) or holiday (index 1) triple. Whichever
 * way the flag is set, the stored entry keeps at least one period, seeded with 18:00-21:00.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.widget.CompoundButton

import kotlin.Triple

class OnCanUseTimesCheckedChangeListener(
    private val viewModel: UseTimeManagerViewModel
) : (CompoundButton, Boolean) -> Unit {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        when (viewModel.index.value) {
            0 -> {
                val times = viewModel.workdayCanUseTimes.value
                val periods = times?.second
                // When there is no triple or no list, a new list holding the default period is
                // created, and the third flag is kept, defaulting to false.
                if (times == null || periods == null) {
                    viewModel.workdayCanUseTimes.value = (Triple(
                        isChecked, arrayListOf("18:00-21:00"),
                        viewModel.workdayCanUseTimes.value?.third ?: false
                    ))
                } else {
                    // An existing empty list is filled in place, so the same list object is stored
                    // back along with the new flag.
                    if (periods.isEmpty()) {
                        periods.add("18:00-21:00")
                    }
                    viewModel.workdayCanUseTimes.value = (Triple(
                        isChecked, periods,
                        viewModel.workdayCanUseTimes.value?.third ?: false
                    ))
                }
            }

            1 -> {
                val times = viewModel.holidayCanUseTimes.value
                val periods = times?.second
                // Follows the same steps as the workday branch, applied to holidayCanUseTimes.
                if (times == null || periods == null) {
                    viewModel.holidayCanUseTimes.value = (Triple(
                        isChecked, arrayListOf("18:00-21:00"),
                        viewModel.holidayCanUseTimes.value?.third ?: false
                    ))
                } else {
                    if (periods.isEmpty()) {
                        periods.add("18:00-21:00")
                    }
                    viewModel.holidayCanUseTimes.value = (Triple(
                        isChecked, periods,
                        viewModel.holidayCanUseTimes.value?.third ?: false
                    ))
                }
            }
        }
    }
}
