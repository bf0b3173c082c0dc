/*
 * Declares the Retrofit suspend calls for recommendations and store details. It covers
 * recommendation lists by grade, item pages by offset and size, download URLs and app details.
 * Each answer arrives in an HttpResponse.
 */
package com.oplus.studycenter.data.datasource

import com.example.myapplication.AppDetailEntity
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity
import com.oplus.studycenter.data.entity.AppDetailBody
import com.oplus.studycenter.data.entity.AppDetailFromPkgBody
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.entity.RecommendVoEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IRecommendRemoteService {
    @GET("recommend/list")
    suspend fun getRecommendData(@Query("grade") grade: Int): HttpResponse<List<RecommendVoEntity>>

    @GET("recommend/downloadUrl")
    suspend fun getGenerateDownloadUrl(@Query("itemId") itemId: Int): HttpResponse<String>

    /**
     * offset and size page the items of one recommendation recId; for example, offset 20 and size
     * 10 ask for the third page of ten.
     */
    @GET("recommend/items")
    suspend fun getRecommendItemList(@Query("offset") offset: Int, @Query("size") size: Int, @Query("recId") recId: Int): HttpResponse<List<RecommendItem>>

    /**
     * Overloads of getAppDetailInfo are chosen by the body's type: an AppDetailBody goes to
     * store/appDetail.
     */
    @POST("store/appDetail")
    suspend fun getAppDetailInfo(@Body body: AppDetailBody): HttpResponse<AppDetailEntity>

    /**
     * An AppDetailFromPkgBody selects this overload and the store/appDetailByPkg path.
     */
    @POST("store/appDetailByPkg")
    suspend fun getAppDetailInfo(@Body body: AppDetailFromPkgBody): HttpResponse<AppDetailEntity>

    /**
     * Same body type as the first getAppDetailInfo, on a separate path with a separate name.
     */
    @POST("store/appDetailWonderful")
    suspend fun getAppDetailInfoWonderful(@Body body: AppDetailBody): HttpResponse<AppDetailEntity>

    /**
     * Pages like getRecommendItemList, but filters by grade instead of recId.
     */
    @GET("recommend/wonderfulItems")
    suspend fun getWonderfulRecommendItemList(@Query("offset") offset: Int, @Query("size") size: Int, @Query("grade") grade: Int): HttpResponse<List<RecommendItem>>

    @GET("recommend/knowledgeGuide")
    suspend fun getKnowledgeGuideAndTextReading(): HttpResponse<AIKnowledgeAndTextReadingEntity>
}
