/*
 * Adds, reads by uid, and updates UserEntity rows; the reads answer a list.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.UserEntity

interface IUserLocalService {
    fun addUser(entity: UserEntity): Long
    fun getUserByUid(uid: Long): List<UserEntity>
    fun updateUser(entity: UserEntity): Int
}
