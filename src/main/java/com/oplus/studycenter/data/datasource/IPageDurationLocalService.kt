/*
 * Reads every stored page-duration row, or adds one and answers whether it was stored.
 */
package com.oplus.studycenter.data.datasource

import com.oplus.studycenter.data.entity.PageDurationEntity

interface IPageDurationLocalService {
    fun getPageDuration(): List<PageDurationEntity>
    fun addPageDuration(entity: PageDurationEntity): Boolean
}
