package com.oplus.studycenter.data.entity

/** Packages (and components) that study mode always allows. */
data class WhiteListEntity(val whiteList: ArrayList<String>? = null, val component: ArrayList<String>? = null)
