/*
 * Selects the holiday rules by setting the view model's index to 1.
 */
package com.oplus.studycenter.usercenter.viewmodel

internal class SelectHolidayAction(
    private val viewModel: UseTimeManagerViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.index.value = 1
    }

}
