/*
 * Maps IChildrenArchivesLocalService onto ChildrenArchivesDao. Reads pass a filter with ?
 * placeholders to findByParams and turn a null result into an empty list. Writes go straight to
 * insert and update.
 */
package com.oplus.studycenter.data.datasource.local

import com.oplus.studycenter.data.dao.ChildrenArchivesDao
import com.oplus.studycenter.data.datasource.IChildrenArchivesLocalService
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity

class ChildrenArchivesLocalService(private val dao: ChildrenArchivesDao) : IChildrenArchivesLocalService {
    override fun addChildrenArchives(entity: ChildrenArchivesEntity) = dao.insert(entity)

    override fun getChildrenArchivesByCid(cid: Long) = dao.findByParams("cid = ?", cid).orEmpty()

    /**
     * A null sid needs IS NULL, because in SQL "sid = NULL" matches no row.
     */
    override fun getChildrenArchivesBySid(sid: String?) =
        (if (sid == null) dao.findByParams("sid IS NULL") else dao.findByParams("sid = ?", sid)).orEmpty()

    override fun updateChildrenArchives(entity: ChildrenArchivesEntity) = dao.update(entity)
}
