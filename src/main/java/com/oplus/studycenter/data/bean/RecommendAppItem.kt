package com.oplus.studycenter.data.bean

import java.io.Serializable

/**
 * 软件推荐数据项数据类
 * @param id 应用ID
 * @param pkgName 包名
 * @param appName 应用名
 * @param icon 图标
 * @param introduction 应用介绍
 * @param cover 封面资源
 * @param appDownloadSdk 下载SDK信息
 * @param appDeepLink 深度链接
 */
data class RecommendAppItem(
    val id: String?,
    val pkgName: String?,
    val appName: String?,
    val icon: String?,
    val introduction: String? = null,
    val cover: String? = null,
    val appDownloadSdk: String? = null,
    val appDeepLink: String? = null
) : Serializable
