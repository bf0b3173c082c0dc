package com.oplus.studycenter.data.dao

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

/** Table ChildrenArchivesEntity. */
abstract class ChildrenArchivesDao : BaseDao<ChildrenArchivesEntity>("ChildrenArchivesEntity")
