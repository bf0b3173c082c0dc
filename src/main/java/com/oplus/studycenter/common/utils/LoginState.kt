package com.oplus.studycenter.common.utils

/** Whether an account is signed in, as the account manager last reported it. */
object LoginState {
    @Volatile
    var isLogin = false
        private set

    fun login() {
        isLogin = true
    }

    fun logout() {
        isLogin = false
    }
}
