package com.oplus.studycenter.usercenter.ext

/** Grades as the server keeps them: one bit per school year (1 preschool, 2 first grade ... 4096 senior 3). */
object GradeExt {
    /** A grade with its term ("A" first term, "B" second). */
    data class GradeInfo(var grade: Int = 0, var gradeTerm: String? = "A")

    private val names = listOf("学龄前", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
        "初一", "初二", "初三", "高一", "高二", "高三")

    /** The school year's name, "" for a value that is no single grade bit. */
    @JvmStatic
    fun getGradeNameByGrade(grade: Int?): String {
        if (grade == null || grade <= 0 || grade and (grade - 1) != 0) return ""
        return names.getOrElse(Integer.numberOfTrailingZeros(grade)) { "" }
    }

    @JvmStatic
    fun getGradeName(grade: Int): String = getGradeNameByGrade(grade)
}
