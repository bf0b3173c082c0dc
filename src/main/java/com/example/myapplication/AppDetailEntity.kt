/*
 * Holds one app's detail record as a mutable data class, so equals, hashCode, copy and toString
 * cover every constructor property. The String and list fields default to null, and the lists may
 * also hold null entries.
 */
package com.example.myapplication

/**
 * Apart from appId, which defaults to 0, every numeric field and videoUrl has no default and must
 * be passed. videoUrl is typed as non-null Any, so it accepts any object but not null.
 */
data class AppDetailEntity(
    var appId: Int = 0,
    var appName: String? = null,
    var appTags: List<String?>? = null,
    var bookNum: Int,
    var catLev1: Int,
    var catLev2: Int,
    var catLev3: Int,
    var categoryNameV2: String? = null,
    var desc: String? = null,
    var developer: String? = null,
    var dlCount: Int,
    var dp: String? = null,
    var grade: Double,
    var gradeCount: Int,
    var iconUrl: String? = null,
    var md5: String? = null,
    var pkgName: String? = null,
    var pkgPermiss: String? = null,
    var privacyJump: String? = null,
    var publishTime: Int,
    var releaseTime: Long,
    var screenshots: List<String?>? = null,
    var shortDesc: String? = null,
    var size: Long,
    var status: Int,
    var verCode: Int,
    var verId: Int,
    var verName: String? = null,
    var videoUrl: Any
)
