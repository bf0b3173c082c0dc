package com.oplus.studycenter.data.entity

/** Packages (and components) that study mode always allows. */
data class WhiteListEntity(var whiteList: ArrayList<String>? = null, var component: ArrayList<String>? = null)
