package com.oplus.studycenter.core

/** Why a task failed: a code and a message. */
data class Error(val code: Int, val msg: String)
