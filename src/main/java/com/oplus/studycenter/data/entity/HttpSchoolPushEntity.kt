package com.oplus.studycenter.data.entity

data class HttpSchoolPushEntity(var openFlag: Int = 0)
