package com.oplus.studycenter.data.bean

import java.io.Serializable

/**
 * 应用插件数据项数据类
 * @param id 插件ID
 * @param pkgName 包名
 * @param appName 应用名
 * @param icon 图标
 * @param introduction 插件介绍
 * @param cover 封面资源
 * @param supplierType 供应商类型
 * @param toolCode 工具代码
 * @param appDownloadSdk 下载SDK信息
 * @param appDeepLink 深度链接
 */
data class AppToolItem(
    val id: String?,
    val pkgName: String?,
    val appName: String?,
    val icon: String?,
    val introduction: String? = null,
    val cover: String? = null,
    val supplierType: String? = null,
    val toolCode: String? = null,
    val appDownloadSdk: String? = null,
    val appDeepLink: String? = null
) : Serializable
