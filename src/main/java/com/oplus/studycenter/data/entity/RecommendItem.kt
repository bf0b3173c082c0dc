package com.oplus.studycenter.data.entity

/**
 * One recommended entry that repeats its column's id, name and type; isFirst and isEnd mark where
 * it sits within that column.
 */
data class RecommendItem(
    var superId: Int? = 0,//上级栏目ID
    var superName: String? = null,//上级栏目名称
    var superType: Int? = 0,//上级栏目类型
    var isFirst: Boolean = false,//是否是本组第一个item
    var isEnd: Boolean = false,//是否是本组最后一个item
    var id: Int? = 0,//推荐项ID
    var cover: String? = null,//推荐项封面
    var title: String? = null,//推荐项标题
    var subTitle: String? = null,//推荐项副标题
    var content: String? = null,//发现内容
    var tag: String? = null,//标签
    var pkgName: String? = null,//应用包名
    var appDownloadSdk: String? = null,//应用下载SDK
    var appDeepLink: String? = null,//应用DeepLink
    var contentType: Int? = 0//内容类型
)
