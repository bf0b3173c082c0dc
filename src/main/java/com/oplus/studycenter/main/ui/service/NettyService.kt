package com.oplus.studycenter.main.ui.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.util.Log
import com.oplus.messagefromparents_export.beans.PushMsgParser
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ForceRestStartedMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * The parents' live channel, while study mode runs (the main screen starts it, study mode stops it
 * when it ends): a connection to the push side of the app's server (`push` at the server's address,
 * one JSON line a push, connected again when it drops). Each push goes to its handler: the server's
 * messages (70 the app list changed, 71 usage asked, 26 force sync) to SyncDataService, a force rest
 * to DeviceTaskService, the requested time granted to the rest page (24) or, for an app's request (type 5),
 * to that app's quota as the local grant does, a parents' message to the home card and the message tab.
 */
class NettyService : Service() {
    @Volatile
    private var running = true

    @Volatile
    private var call: Call? = null

    override fun onCreate() {
        super.onCreate()
        // the app's client, its answer read for as long as it stays open
        val client = KoinJavaComponent.get<OkHttpClient>(OkHttpClient::class.java).newBuilder().readTimeout(0, TimeUnit.SECONDS).build()
        val request = Request.Builder().url(UrlConfig.getBaseUrl(this) + "push").build()
        thread(isDaemon = true, name = TAG) {
            while (running) {
                runCatching {
                    call = client.newCall(request)
                    call!!.execute().body!!.charStream().buffered().forEachLine(::dispatch)
                }.onFailure { Log.d(TAG, "push channel: ${it.message}") }
                if (running) Thread.sleep(RECONNECT_MS)
            }
        }
    }

    /** The push's event, posted on the main thread. */
    private fun dispatch(line: String) {
        val push = JSONObject(line)
        val event = when (val type = push.getString("type")) {
            "message" -> PushMsgParser.parseMsg(push.getJSONObject("message").toString())
            "forceRest" -> ForceRestStartedMessageEvent(push.getInt("minutes"), push.getString("uuid"))
            // an app's request carries the app (its package and minutes)
            "timeGranted" -> push.getJSONObject("request").optJSONObject("app")
                ?.let { ApplyForNewTimeMessageEvent(it.getString("pkgName"), it.getInt("minutes") * 60) } ?: MessageEvent(24)
            else -> MessageEvent(type.toInt(), push.optString("uuid"))
        }
        event?.let { Handler(mainLooper).post { EventBus.getDefault().post(it) } }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        running = false
        call?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "NettyService"
        private const val RECONNECT_MS = 3_000L
    }
}
