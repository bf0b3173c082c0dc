package com.oplus.studycenter.usercenter.customInterface

/** Told when the switch of the protect-mode row at [position] changes. */
interface IProtectModeCheckedChangeListener {
    fun onCheckedChanged(position: Int, isChecked: Boolean)
}
