package com.oplus.studycenter.data.entity

/** The study service's cells for a grade and subject. */
data class GoodFatherResult(var cellItems: List<CellItem> = emptyList())
