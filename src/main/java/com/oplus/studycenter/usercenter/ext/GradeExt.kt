package com.oplus.studycenter.usercenter.ext

/** Grade names: a grade is a gradeCal, 2 to the power of the grade id (1 preschool, 2 grade one ... 4096 grade twelve). */
object GradeExt {
    /** A grade with its term ("A" first term, "B" second). */
    data class GradeInfo(var grade: Int = 0, var gradeTerm: String? = "A")

    private val names = arrayOf(
        "学龄前", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
        "初一", "初二", "初三", "高一", "高二", "高三"
    )

    /** The name of a gradeCal, or null when it names no grade. */
    fun getGradeNameByGrade(grade: Int?): String? {
        if (grade == null || grade <= 0 || grade and (grade - 1) != 0) return null
        return names.getOrNull(Integer.numberOfTrailingZeros(grade))
    }

    @JvmStatic
    fun getGradeName(grade: Int): String = getGradeNameByGrade(grade) ?: ""
}
