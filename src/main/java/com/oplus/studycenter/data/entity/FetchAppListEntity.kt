package com.oplus.studycenter.data.entity

/** The child's app list as the server keeps it, with its version. */
data class FetchAppListEntity(
    var appList: List<Item> = emptyList(),
    var needUpdate: Boolean = false,
    var appListSeqNum: String = "0"
) {
    data class Item(
        var appId: String = "",
        var showFlag: Boolean = true,
        var appCategory: Int? = null,
        var categoryNameV2: String? = null,
        var totalUserDuration: Int = 0,
        var extraUseDuration: Int = 0,
        var usageTimes: String? = null
    )
}
