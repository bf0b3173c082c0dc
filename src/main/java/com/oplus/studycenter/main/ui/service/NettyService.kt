package com.oplus.studycenter.main.ui.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The parents' live-connection service; study mode stops it when it ends. Nothing in the tree starts or binds it. */
class NettyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
