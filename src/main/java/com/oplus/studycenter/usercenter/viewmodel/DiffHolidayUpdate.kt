/*
 * Stores the diff flag and holiday list in the model, then sets index to 1 when the list holds
 * seven entries, otherwise 0.
 */
package com.oplus.studycenter.usercenter.viewmodel

class DiffHolidayUpdate(
    private val model: UseTimeManagerViewModel,
    private val diff: Boolean,
    private val holidays: ArrayList<Int>
) {
    suspend operator fun invoke() {
        model.diffHoliday.value = Pair(diff, holidays)
        model.index.value = 0
        // all seven days are holidays
        model.diffHoliday.value?.let {
            if (it.second.size == 7) {
                model.index.value = 1
            }
        }
    }
}
