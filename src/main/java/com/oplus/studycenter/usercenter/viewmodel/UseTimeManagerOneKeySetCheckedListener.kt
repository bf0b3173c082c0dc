/*
 * Handles the one-key switch: stores the checked state in oneKeySet, then asks the view model to
 * save it.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.widget.CompoundButton

internal class UseTimeManagerOneKeySetCheckedListener(
    private val viewModel: UseTimeManagerViewModel
) : (CompoundButton, Boolean) -> Unit {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.oneKeySet.value = isChecked
        viewModel.saveOneKeySet()
    }
}
