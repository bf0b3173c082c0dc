/*
 * Groups a guid, a duid and a phone number, each nullable.
 */
package com.oplus.studycenter.data.entity

data class HttpGuidEntity(var guid: String?, var duid: String?, var phone: String?)
