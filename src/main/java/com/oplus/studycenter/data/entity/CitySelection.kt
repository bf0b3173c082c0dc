/*
 * Carries the ids and names of a chosen province, city and district, plus the text shown for them.
 */
package com.oplus.studycenter.data.entity

/** A chosen province, city and district. */
data class CitySelection(
    var provinceId: String? = null,
    var provinceName: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var districtId: String? = null,
    var districtName: String? = null,
    var displayText: String = ""
) {
    /**
     * Does not join the names; it returns only displayText.
     */
    val fullAddress: String get() = displayText
}
