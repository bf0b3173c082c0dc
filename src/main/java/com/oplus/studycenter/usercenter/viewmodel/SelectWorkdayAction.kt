/*
 * Selects the workday rules by setting the view model's index to 0.
 */
package com.oplus.studycenter.usercenter.viewmodel

internal class SelectWorkdayAction(
    private val viewModel: UseTimeManagerViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.index.value = 0
    }

}
