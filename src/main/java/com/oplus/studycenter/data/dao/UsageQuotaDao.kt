package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.UsageQuotaEntity

/** Table UsageQuotaEntity. */
abstract class UsageQuotaDao : BaseDao<UsageQuotaEntity>("UsageQuotaEntity")
