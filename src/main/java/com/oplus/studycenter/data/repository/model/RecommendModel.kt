/*
 * Wraps remote recommendation requests in suspend methods that each return a Result:
 * recommendation lists, paged item lists, app details, download URLs and the knowledge-guide and
 * text-reading data. Every method takes the same path. It calls one IRecommendRemoteService method
 * inside BaseModel's callRequest, then hands the raw reply to handleHttpResponse to turn it into
 * the returned value.
 */
package com.oplus.studycenter.data.repository.model

import com.example.myapplication.AppDetailEntity
import com.oplus.os.OplusBuild
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IRecommendLocalService
import com.oplus.studycenter.data.datasource.IRecommendRemoteService
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity
import com.oplus.studycenter.data.entity.AppDetailBody
import com.oplus.studycenter.data.entity.AppDetailFromPkgBody
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.entity.RecommendVoEntity

/**
 * Both data services come in through the constructor, so callers choose the implementations behind
 * this model.
 */
class RecommendModel(
    private val iRecommendRemoteService: IRecommendRemoteService,
    private val iRecommendLocalService: IRecommendLocalService
) : BaseModel() {

    suspend fun getRecommendData(grade: Int): Result<List<RecommendVoEntity>> {
        return callRequest {
            val http = iRecommendRemoteService.getRecommendData(grade)
            handleHttpResponse(http)
        }
    }

    suspend fun getGenerateDownloadUrl(itemId: Int): Result<String> {
        return callRequest {
            val http = iRecommendRemoteService.getGenerateDownloadUrl(itemId)
            handleHttpResponse(http)
        }
    }

    /**
     * offset, size and recId are forwarded unchecked, so a zero or negative size reaches the
     * remote service unchanged.
     */
    suspend fun getRecommendItemList(
        offset: Int,
        size: Int,
        recId: Int
    ): Result<List<RecommendItem>> {
        return callRequest {
            val http = iRecommendRemoteService.getRecommendItemList(offset, size, recId)
            handleHttpResponse(http)
        }
    }

    /**
     * Looks up details by numeric id; the body's second field is fixed at 0 here and in the other
     * detail lookups.
     */
    suspend fun getAppDetailInfo(id: Int, userAgent: String): Result<AppDetailEntity> {
        return callRequest {
            val http = iRecommendRemoteService.getAppDetailInfo(
                AppDetailBody(
                    id,
                    0,
                    userAgent
                )
            )
            handleHttpResponse(http)
        }
    }

    /**
     * Overload that looks up by package name and also sends the OS version from
     * OplusBuild.getOplusOSVERSION as a string.
     */
    suspend fun getAppDetailInfo(pkg: String, userAgent: String): Result<AppDetailEntity> {
        return callRequest {
            val http = iRecommendRemoteService.getAppDetailInfo(
                AppDetailFromPkgBody(
                    pkg,
                    0,
                    userAgent,
                    OplusBuild.getOplusOSVERSION().toString()
                )
            )
            handleHttpResponse(http)
        }
    }

    /**
     * Builds the same body as the id-based getAppDetailInfo but sends it to a separate remote
     * method.
     */
    suspend fun getAppDetailInfoWonderful(id: Int, userAgent: String): Result<AppDetailEntity> {
        return callRequest {
            val http = iRecommendRemoteService.getAppDetailInfoWonderful(
                AppDetailBody(
                    id,
                    0,
                    userAgent
                )
            )
            handleHttpResponse(http)
        }
    }

    /**
     * Paged like getRecommendItemList, but the list is selected by grade instead of recId.
     */
    suspend fun getWonderfulRecommendItemList(
        offset: Int,
        size: Int,
        grade: Int
    ): Result<List<RecommendItem>> {
        return callRequest {
            val http =
                iRecommendRemoteService.getWonderfulRecommendItemList(offset, size, grade)
            handleHttpResponse(http)
        }
    }

    /**
     * Takes no parameters, so the request carries nothing from the caller.
     */
    suspend fun getKnowledgeGuideAndTextReading(): Result<AIKnowledgeAndTextReadingEntity> {
        return callRequest {
            val http =
                iRecommendRemoteService.getKnowledgeGuideAndTextReading()
            handleHttpResponse(http)
        }
    }

}
