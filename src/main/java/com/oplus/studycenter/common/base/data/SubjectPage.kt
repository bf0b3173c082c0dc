package com.oplus.studycenter.common.base.data

/** The home tab's subject page being shown: its subject and the child's grade code (e.g. primary_1). */
data class SubjectPage(val subject: String, val gradeCode: String)
