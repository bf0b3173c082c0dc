/*
 * Adds, finds and updates user rows through UserDao.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.UserDao
import com.oplus.studycenter.data.datasource.IUserLocalService
import com.oplus.studycenter.data.entity.UserEntity

class UserLocalService(private val dao: UserDao) : IUserLocalService {
    override fun addUser(entity: UserEntity) = dao.insert(entity)

    /**
     * Returns a list, not a single user: every row with that uid, empty when none match.
     */
    override fun getUserByUid(uid: Long) = dao.findByParams("uid = ?", uid).orEmpty()

    override fun updateUser(entity: UserEntity) = dao.update(entity)
}
