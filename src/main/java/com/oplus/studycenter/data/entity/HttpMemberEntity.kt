/*
 * Holds mutable order fields, all nullable strings, with price and pay amount kept as text.
 */
package com.oplus.studycenter.data.entity

/** A membership order. */
class HttpMemberEntity {
    var price: String? = null
    var productCode: String? = null
    var payAmount: String? = null
    var ssoid: String? = null
}
