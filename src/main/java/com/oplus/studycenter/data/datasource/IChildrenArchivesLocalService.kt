package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

/** The children on this device. */
interface IChildrenArchivesLocalService {
    /** Adds the child, or replaces the one with its cid. */
    fun addChildrenArchives(entity: ChildrenArchivesEntity): Long
    fun getChildrenArchivesByCid(cid: Long): List<ChildrenArchivesEntity>
    /** The children of a sid; a null sid gives those without one (the visitor). */
    fun getChildrenArchivesBySid(sid: String?): List<ChildrenArchivesEntity>
    fun updateChildrenArchives(entity: ChildrenArchivesEntity): Int
}
