package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.AppInfoEntity

/** Table AppInfoEntity. */
abstract class AppInfoDao : BaseDao<AppInfoEntity>("AppInfoEntity")
