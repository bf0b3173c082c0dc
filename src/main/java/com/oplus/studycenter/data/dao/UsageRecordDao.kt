package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.UsageRecordEntity

/** Table UsageRecordEntity. */
abstract class UsageRecordDao : BaseDao<UsageRecordEntity>("UsageRecordEntity")
