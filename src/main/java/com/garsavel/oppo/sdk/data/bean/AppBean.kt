package com.garsavel.oppo.sdk.data.bean

/** A plug-in app to download (by its package name). */
data class AppBean(val packageName: String = "")
