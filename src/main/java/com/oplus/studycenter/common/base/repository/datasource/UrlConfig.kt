package com.oplus.studycenter.common.base.repository.datasource

import android.content.Context
import android.net.Uri
import com.oplus.studycenter.R
import com.oplus.studycenter.common.base.BaseApp

/**
 * Where the app's server is. The address is a setting: the system property [SERVER_PROPERTY]
 * when set, else the string resource `server_base_url` (the server stand-in on this machine).
 */
object UrlConfig {
    const val SERVER_PROPERTY = "studycenter.server.url"

    @JvmStatic
    fun getBaseUrl(context: Context): String =
        System.getProperty(SERVER_PROPERTY) ?: context.getString(R.string.server_base_url)

    /** A test server is one on this machine. */
    @JvmStatic
    fun isTestEnv(): Boolean {
        val context = BaseApp.instance?.context ?: return false
        val host = Uri.parse(getBaseUrl(context)).host
        return host == "127.0.0.1" || host == "localhost"
    }
}
