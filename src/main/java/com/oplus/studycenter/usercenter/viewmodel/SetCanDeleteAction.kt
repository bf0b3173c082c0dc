/*
 * Turns the delete flag on or off for the allowed-times list that index picks. The flag is the
 * third item of the workday or holiday triple.
 */
package com.oplus.studycenter.usercenter.viewmodel

internal class SetCanDeleteAction(
    private val viewModel: UseTimeManagerViewModel
) : () -> Unit {

    override fun invoke() {
        // If index is null or any value other than 0 or 1, nothing changes.
        when (viewModel.index.value) {
            0 -> {
                // A new Triple is assigned so that observers see the change. With no value yet,
                // the result is (true, empty list, false).
                viewModel.workdayCanUseTimes.value = Triple(
                    viewModel.workdayCanUseTimes.value?.first ?: true,
                    viewModel.workdayCanUseTimes.value?.second ?: arrayListOf(),
                    viewModel.workdayCanUseTimes.value?.third?.not() ?: false
                )
            }
            1 -> {
                viewModel.holidayCanUseTimes.value = Triple(
                    viewModel.holidayCanUseTimes.value?.first ?: true,
                    viewModel.holidayCanUseTimes.value?.second ?: arrayListOf(),
                    viewModel.holidayCanUseTimes.value?.third?.not() ?: false
                )
            }
        }
    }

}
