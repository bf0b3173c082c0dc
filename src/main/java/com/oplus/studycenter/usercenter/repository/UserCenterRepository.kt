package com.oplus.studycenter.usercenter.repository

import com.oplus.studycenter.usercenter.repository.model.UserCenterModel

/** The user center's menu entries with their pages. */
class UserCenterRepository(private val model: UserCenterModel) {
    fun getUserCenterList(index: Int) = model.getUserCenterList(index)
}
