package com.oplus.studycenter.common.utils

/** Whether an account is signed in: set by the account manager, read by the server calls that need one. */
object LoginState {
    @Volatile
    private var loggedIn = false

    fun login() {
        loggedIn = true
    }

    fun logout() {
        loggedIn = false
    }

    fun isLogin(): Boolean = loggedIn
}
