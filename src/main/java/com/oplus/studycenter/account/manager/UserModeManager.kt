package com.oplus.studycenter.account.manager

import com.oplus.studycenter.usercenter.SellModeManager
import com.oplus.studycenter.usercenter.UserManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user mode: visiting (privacy statement declined), shell (store demo), login (an account's
 * user with a child the server knows, sid set) or guest (anything else).
 */
class UserModeManager(
    private val accountManager: AccountManager,
    private val childrenManager: ChildrenManager,
    private val sellModeManager: SellModeManager
) {
    enum class UserMode { VISITING, SHELL, GUEST, LOGIN }

    private val _currentMode = MutableStateFlow(UserMode.GUEST)
    val currentMode: StateFlow<UserMode> = _currentMode.asStateFlow()

    suspend fun updateMode() {
        _currentMode.value = when {
            UserManager.isInVisitingMode() -> UserMode.VISITING
            sellModeManager.isInSellMode() -> UserMode.SHELL
            accountManager.isLoggedIn() && !childrenManager.isInGuestMode() -> UserMode.LOGIN
            else -> UserMode.GUEST
        }
    }

    @get:JvmName("isInGuestModeValue")
    val isInGuestMode: Boolean
        get() = _currentMode.value == UserMode.GUEST

    fun isInGuestMode(): Boolean = isInGuestMode

    fun isInLoginMode(): Boolean = _currentMode.value == UserMode.LOGIN
}
