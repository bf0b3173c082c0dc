package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.UseTimeModelEntity

/** Table UseTimeModelEntity. */
abstract class UseTimeModelDao : BaseDao<UseTimeModelEntity>("UseTimeModelEntity")
