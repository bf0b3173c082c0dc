package com.oplus.studycenter.data.entity

/** A membership product on sale. */
data class MemberGoodsEntity(
    var name: String? = null,
    var code: String? = null,
    var price: String? = null,
    var payAmount: String? = null,
    var convertAmount: String? = null,
    var copywriting: String? = null,
    var cornerName: String? = null,
    var deductionAmount: String? = null,
    var instantDiscount: String? = null,
    var subsidyRate: String? = null,
    var tagName: String? = null,
    var templateType: Int = 0,
    var skuBackgroundColor: String? = null,
    var skuBackgroundPic: String? = null,
    var skuSelectedBackgroundColor: String? = null,
    var selectedColorLeft: String? = null,
    var selectedColorRight: String? = null,
    var selectedColorTransparency: String? = null
)
