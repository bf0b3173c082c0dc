package com.garsavel.oppo.sdk.enums

/** The order in which queued plug-in downloads run. */
enum class Priority { LOW, NORMAL, HIGH }
