package com.oplus.studycenter.data.bean

import java.io.Serializable

/**
 * 应用插件数据类
 * @param appToolList 应用插件列表
 */
data class AppToolInfo(
    val appToolList: List<AppToolItem>?,
) : Serializable
