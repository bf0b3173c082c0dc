package com.oplus.studycenter.data.entity

/** One app of the child's list as the server keeps it. */
data class App(
    var duid: String? = null,
    var flagSystem: Boolean = false,
    var forbiden: Int = 0,
    var icon: String? = null,
    var id: Long? = 0,
    var label: String? = null,
    var pkgName: String = "",
    var shortcutBarCount: Int = 0,
    var show: Int = 1,
    var startUseTime: String = "",
    var timeTotalLimit: Int = 0,
    var appCategory: Int? = null,
    var v2CategoryId: String? = null
)
