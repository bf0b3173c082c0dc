package com.oplus.studycenter.account.initializer

import com.oplus.studycenter.common.base.BaseApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

val accountStartModule = module {
    single { AccountInitializer(get(), get(), get(), get()) }
}

private var accountStart: Pair<BaseApp, Job>? = null

/**
 * At the app's start (once per app): the user mode and the current child from what is kept, then
 * the account from the account SDK. [AccountInitializer.initState] tells when it is done.
 */
@Synchronized
fun startAccount(): Job = accountStart?.takeIf { it.first === BaseApp.getInstance() }?.second
    ?: MainScope().launch {
        val initializer = KoinJavaComponent.get(AccountInitializer::class.java)
        initializer.initialize()
        initializer.initAccount()
    }.also { accountStart = BaseApp.getInstance() to it }
