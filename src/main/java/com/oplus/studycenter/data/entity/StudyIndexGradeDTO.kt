/*
 * Holds a school stage name and its grades, each with a number, term, name and id. The grade list
 * starts empty and mutable.
 */
package com.oplus.studycenter.data.entity

/** A school stage and its grades. */
data class StudyIndexGradeDTO(var rangeName: String? = null, var rangeRelation: MutableList<RangeRelationDTO> = mutableListOf()) {
    data class RangeRelationDTO(var gradeCal: Int = 0, var gradeTerm: String = "", var gradeName: String? = null, var id: Int = 0)
}
