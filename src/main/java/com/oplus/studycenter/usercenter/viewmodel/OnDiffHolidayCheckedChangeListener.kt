/*
 * Stores the new flag in diffHoliday, seeding days 6 and 7 when the list is missing or empty. It
 * then sets index to 0 when unchecked, or to 1 when checked and the list holds 7 entries.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.widget.CompoundButton

import kotlin.Pair

class OnDiffHolidayCheckedChangeListener(
    private val viewModel: UseTimeManagerViewModel
) : (CompoundButton, Boolean) -> Unit? {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean): Unit? {
        val diffHoliday = viewModel.diffHoliday.value
        val days = diffHoliday?.second
        (if (diffHoliday == null || days == null) {
            null
        } else {
            if (days.isEmpty()) {
                viewModel.diffHoliday.value = Pair(isChecked, arrayListOf(6, 7))
            } else {
                viewModel.diffHoliday.value = Pair(isChecked, days)
            }
        }) ?: let {
            viewModel.diffHoliday.value = Pair(isChecked, arrayListOf(6, 7))
        }
        return if (!isChecked) {
            viewModel.index.value = 0
        } else {
            viewModel.diffHoliday.value?.let {
                if (it.second.size == 7) {
                    viewModel.index.value = 1
                }

            }
        }
    }
}
