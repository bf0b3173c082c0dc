package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.GlobalConfigEntity

/** Table GlobalConfigEntity. */
abstract class GlobalConfigDao : BaseDao<GlobalConfigEntity>("GlobalConfigEntity")
