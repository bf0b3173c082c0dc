package com.oplus.studycenter.common.ext

/** The log tag of the calling class: its simple name. */
fun Any.getTAG(): String = javaClass.simpleName

val Any.TAG: String
    @JvmName("tagOf") get() = getTAG()
