package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.UserEntity

/** Table UserEntity. */
abstract class UserDao : BaseDao<UserEntity>("UserEntity")
