/*
 * Holds one list entry parsed from JSON. It covers both a generic tile (background images,
 * navigation parameters, click mode, deep link) and a book or course resource (book, grade,
 * subject and unit data, pricing and VIP flags, learning and trial state). Gson fills each
 * property from the key given in its @SerializedName, so a Kotlin name need not match the payload
 * key. Every property is nullable, so an absent key leaves null instead of failing the parse.
 */
package com.oplus.studycenter.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The keys "deeplink" and "deepLink" differ only in case and fill separate properties, deepLink
 * and bookDeepLink. Likewise "coverImage" lands in bookCover and "type" in resourceType. The false
 * defaults on the flags apply only when this constructor actually runs. Gson can create the object
 * without calling it, and then a missing flag stays null. recover takes whatever JSON value
 * arrives, whether a map, list, string or number.
 */
data class CellListItem(
    @SerializedName("itemId") val itemId: String?,
    @SerializedName("bgUrl") val bgUrl: String?,
    @SerializedName("bgUrl2") val bgUrl2: String?,
    @SerializedName("bgUrl3") val bgUrl3: String?,
    @SerializedName("bgUrl4") val bgUrl4: String?,
    @SerializedName("navParam") val navParam: String?,
    @SerializedName("clickMode") val clickMode: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("dataStyle") val dataStyle: String?,
    @SerializedName("info") val info: String?,
    @SerializedName("deeplink") val deepLink: String?,
    @SerializedName("coverImage") val bookCover: String?,
    @SerializedName("bookName") val bookName: String?,
    @SerializedName("bookId") val bookId: String?,
    @SerializedName("publishId") val publishId: String?,
    @SerializedName("productionId") val productionId: String?,
    @SerializedName("subjectId") val subjectId: String?,
    @SerializedName("aloneBuy") val aloneBuy: Boolean?,
    @SerializedName("coverImageUrl") val coverImageUrl: String?,
    @SerializedName("deepLink") val bookDeepLink: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("free") val free: Boolean?,
    @SerializedName("gradeId") val gradeId: String?,
    @SerializedName("gradeName") val gradeName: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("pay") val pay: Boolean?,
    @SerializedName("publishingId") val publishingId: String?,
    @SerializedName("recover") val recover: Any?,
    @SerializedName("self") val self: Boolean?,
    @SerializedName("sort") val sort: String?,
    @SerializedName("superVip") val superVip: Boolean?,
    @SerializedName("unitName") val unitName: String?,
    @SerializedName("vipFree") val vipFree: Boolean?,
    @SerializedName("param_value") val paramValue: String?,
    @SerializedName("term") val term: String?,
    @SerializedName("type") val resourceType: Int?,
    @SerializedName("publish_version") val publishVersion: String?,
    @SerializedName("bookInfoName") val bookInfoName: String?,
    @SerializedName("learn") val learn: Boolean? = false,
    @SerializedName("bookStepTag") val bookStepTag: String?,
    @SerializedName("isLearning") val isLearning: Boolean? = false, // 是否正在学习
    @SerializedName("isShowTryTag") val isShowTryTag: Boolean? = false, // 是否显示试学标签
    @SerializedName("isOppoVip") val isOppoVip: Boolean? = false, // 是否是会员
    @SerializedName("isTry") val isTry: Boolean? = false, // 是否处于试学状态
    @SerializedName("isShowViptag") val isShowViptag: Boolean? = false, // 是否显示会员标签
    @SerializedName("tagUrl") val tagUrl: String?, // 标签
    @SerializedName("gifIcon") val gifIcon: String? // 动画标签
)
