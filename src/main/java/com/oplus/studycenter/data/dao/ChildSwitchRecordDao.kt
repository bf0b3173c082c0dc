package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.ChildSwitchRecordEntity

/** Table ChildSwitchRecordEntity. */
abstract class ChildSwitchRecordDao : BaseDao<ChildSwitchRecordEntity>("ChildSwitchRecordEntity")
