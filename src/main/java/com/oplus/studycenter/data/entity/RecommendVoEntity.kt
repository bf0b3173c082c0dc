/*
 * Groups a list of recommend items under one column's ID, name and type.
 */
package com.oplus.studycenter.data.entity

data class RecommendVoEntity(
    var id: Int? = 0,               //栏目项ID
    var name: String? = null,       //栏目项名称
    var type: Int? = 0,             //栏目类型
    var items: List<RecommendItem>? = null
)
