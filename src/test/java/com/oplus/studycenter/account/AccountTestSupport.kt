package com.oplus.studycenter.account

import android.content.Context
import android.os.Looper
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.main.ui.service.NettyService
import com.oplus.studycenter.server.AppServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers

/** The server's stand-in on a free port, the app's setting pointed at it (before the first repository use). */
fun startServer(): AppServerStandIn = AppServerStandIn(0).apply {
    start()
    System.setProperty(UrlConfig.SERVER_PROPERTY, baseUrl())
}

/** The parent's children, as the parent's phone would have put them on the server (with [head], null for none); their ids. */
fun childrenOnServer(vararg nicks: String, head: String? = ""): List<Long> = runBlocking {
    nicks.map { nick ->
        val saved = get(ChildrenArchivesRepository::class.java).saveChildrenArchives(HttpChildrenArchivesEntity(head, false, nick, 8, "A"))
        (saved as Result.Success).data.id!!
    }
}

/** A new start of the process on the same app data (files, database, settings): a new app, made and created as Android does. */
fun restartApp() = BaseApp().run {
    ReflectionHelpers.callInstanceMethod<Any?>(this, "attach", ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
    onCreate()
}

/** Runs the main looper until the condition holds (the account work runs on the IO threads and Main). */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The parents' live channel that the main screen started, once connected to [server]'s push side. */
fun liveChannel(server: AppServerStandIn): ServiceController<NettyService> {
    val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        .first { it.component?.className == NettyService::class.java.name }
    return Robolectric.buildService(NettyService::class.java, started).create().also {
        waitUntil("the live channel") { server.pushClients() > 0 }
    }
}
