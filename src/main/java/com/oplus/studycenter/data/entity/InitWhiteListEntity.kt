package com.oplus.studycenter.data.entity

/** The apps a new child starts with, for normal and guest use. */
data class InitWhiteListEntity(var normalList: List<String>? = null, var guestList: List<String>? = null)
