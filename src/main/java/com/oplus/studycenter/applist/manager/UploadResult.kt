package com.oplus.studycenter.applist.manager

/**
 * 上传结果
 */
data class UploadResult(
    val childId: Long,
    val uploadedCount: Int,
    val newVersion: String
)
