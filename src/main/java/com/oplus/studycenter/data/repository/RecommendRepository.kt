/*
 * Delegates every recommendation and app-detail query to RecommendModel with its arguments
 * unchanged.
 */
package com.oplus.studycenter.data.repository

import com.oplus.studycenter.data.repository.model.RecommendModel

class RecommendRepository(private val model: RecommendModel) {
    suspend fun getRecommendData(grade: Int) = model.getRecommendData(grade)
    suspend fun getRecommendItemList(offset: Int, size: Int, recId: Int) = model.getRecommendItemList(offset, size, recId)
    suspend fun getAppDetailInfo(pkg: String, userAgent: String) = model.getAppDetailInfo(pkg, userAgent)
    /**
     * Overload of the line above that picks the app by numeric id instead of package name. Both
     * send the caller's user agent.
     */
    suspend fun getAppDetailInfo(id: Int, userAgent: String) = model.getAppDetailInfo(id, userAgent)
    suspend fun getAppDetailInfoWonderful(id: Int, userAgent: String) = model.getAppDetailInfoWonderful(id, userAgent)
    suspend fun getKnowledgeGuideAndTextReading() = model.getKnowledgeGuideAndTextReading()
}
