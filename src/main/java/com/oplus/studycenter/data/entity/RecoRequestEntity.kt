/*
 * Carries nullable paging values (page, size) and grade info for a request.
 */
package com.oplus.studycenter.data.entity

data class RecoRequestEntity(
    var page: Int?,
    var size: Int?,
    var gradeInfo: String?
)
