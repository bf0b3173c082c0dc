/*
 * Looks up app category data from two repositories and stores it on the child's app records, then
 * turns stored category values into a display label. enrichAppCategories loads a child's apps and
 * picks those whose category name is blank or holds the failure marker. It passes their package
 * names to getAppCategoriesBatch, which queries in chunks on the IO dispatcher and returns one
 * CategoryInfo per requested package. Each picked app is then written back through updateApp.
 * getAppCategory is a single-package path that uses the same success, default and failure rules,
 * and getDisplayCategory reads the stored pair.
 */
package com.oplus.studycenter.applist.manager

import android.util.Log
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.RecommendRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 应用分类管理器
 * 负责应用分类信息的获取和管理
 */
object AppCategoryManager {
    private const val TAG = "AppCategoryManager"
    /**
     * getAppCategoriesBatch splits the list into chunks of at most this size, one request each;
     * for example, 120 package names become requests of 50, 50 and 20.
     */
    private const val BATCH_SIZE = 50 // 每批最多50个应用
    /**
     * Stored in categoryNameV2 when a request fails or throws, so enrichAppCategories selects the
     * app again on its next run; getDisplayCategory never shows this value.
     */
    const val CATEGORY_FETCH_FAILED = "_FETCH_FAILED_" // 分类获取失败标记

    /**
     * Both repository getters look up Koin on every access rather than keeping a cached instance.
     */
    private val appListRepository: AppListRepository get() = run {
        KoinJavaComponent.get<AppListRepository>(AppListRepository::class.java)
    }
    private val recommendRepository: RecommendRepository get() = run {
        KoinJavaComponent.get<RecommendRepository>(RecommendRepository::class.java)
    }

    // 默认分类（分类未获取到或获取失败时使用）
    private const val DEFAULT_CATEGORY = "其他应用"

    // 分类信息数据类
    data class CategoryInfo(val catLev1: Int?, val categoryNameV2: String?)

    /**
     * 获取单个应用的分类信息
     *
     * @param pkgName 应用包名
     * @return CategoryInfo(catLev1, categoryNameV2)
     *         失败时返回 CategoryInfo(catLev1=null, categoryNameV2=CATEGORY_FETCH_FAILED)
     */
    suspend fun getAppCategory(pkgName: String): CategoryInfo {
        /**
         * A success with a blank name keeps catLev1 and uses the default name; a non-success
         * result or any exception gives a null catLev1 with the failure marker.
         */
        return try {
            val result = recommendRepository.getAppDetailInfo(pkgName, buildUserAgent())
            when (result) {
                is Result.Success -> {
                    val catLev1 = result.data.catLev1
                    val categoryNameV2 = result.data.categoryNameV2
                    if (!categoryNameV2.isNullOrBlank()) {
                        Log.d(TAG, "获取分类成功: $pkgName -> catLev1=$catLev1, name=$categoryNameV2")
                        CategoryInfo(catLev1, categoryNameV2)
                    } else {
                        Log.w(TAG, "  分类不完整: $pkgName, catLev1=$catLev1, name=$categoryNameV2")
                        CategoryInfo(catLev1, DEFAULT_CATEGORY)
                    }
                }
                else -> {
                    // 失败时标记为失败，下次重试
                    Log.w(TAG, "获取分类失败，标记为失败: $pkgName")
                    CategoryInfo(null, CATEGORY_FETCH_FAILED)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getAppCategory异常: $pkgName", e)
            CategoryInfo(null, CATEGORY_FETCH_FAILED)
        }
    }

    /**
     * 批量获取应用分类信息
     *
     * @param pkgNames 应用包名列表
     * @return Map<包名, CategoryInfo>
     *         失败的应用标记为 CategoryInfo(catLev1=null, categoryNameV2=CATEGORY_FETCH_FAILED)
     */
    suspend fun getAppCategoriesBatch(pkgNames: List<String>): Map<String, CategoryInfo> {
        // An empty input returns before any logging, dispatcher switch or request.
        if (pkgNames.isEmpty()) return emptyMap()

        Log.d(TAG, "批量获取分类: ${pkgNames.size}个应用")

        // Batches run one after another inside this block, so the mutable result map is only
        // touched by this coroutine.
        return withContext(Dispatchers.IO) {
            val result = mutableMapOf<String, CategoryInfo>()

            pkgNames.chunked(BATCH_SIZE).forEach { batch ->
                try {
                    // Each chunk has its own try, so a failed or throwing chunk marks only its own
                    // packages and the loop goes on to the next chunk.
                    val response = appListRepository.getAppDetailInfosByPkgNames(batch)
                    when (response) {
                        is Result.Success -> {
                            // 成功返回的应用
                            response.data.forEach { detail ->
                                val pkgName = detail.pkgName ?: return@forEach
                                val catLev1 = detail.catLev1
                                val categoryNameV2 = detail.categoryNameV2
                                if (!categoryNameV2.isNullOrBlank()) {
                                    result[pkgName] = CategoryInfo(catLev1, categoryNameV2)
                                    Log.d(TAG, "  获取分类成功: $pkgName -> catLev1=$catLev1, name=$categoryNameV2")
                                } else {
                                    result[pkgName] = CategoryInfo(catLev1, DEFAULT_CATEGORY)
                                    Log.w(TAG, "  分类不完整: $pkgName, catLev1=$catLev1, name=$categoryNameV2")
                                }
                            }
                            // 没有返回的标记为默认值
                            val returnedPkgNames = response.data.mapNotNull { it.pkgName }.toSet()
                            // Details with a null pkgName were skipped above, so a package is only
                            // treated as returned if the reply carries its name; a package that is
                            // not returned gets the default rather than the failure marker.
                            batch.forEach { pkgName ->
                                if (!returnedPkgNames.contains(pkgName)) {
                                    result[pkgName] = CategoryInfo(null, DEFAULT_CATEGORY)
                                    Log.w(TAG, "  未返回结果: $pkgName")
                                }
                            }
                        }
                        else -> {
                            // 请求失败，标记该批次所有应用为失败
                            batch.forEach { pkgName ->
                                result[pkgName] = CategoryInfo(null, CATEGORY_FETCH_FAILED)
                            }
                            // The whole chunk is marked failed, so in a later enrich run each of
                            // these packages is picked and requested again.
                            Log.e(TAG, "批量请求失败: batch size=${batch.size}")
                        }
                    }
                } catch (e: Exception) {
                    // 异常，标记该批次所有应用为失败
                    batch.forEach { pkgName ->
                        result[pkgName] = CategoryInfo(null, CATEGORY_FETCH_FAILED)
                    }
                    Log.e(TAG, "批量请求异常: batch size=${batch.size}", e)
                }
            }

            // Default-category entries count as successes. For example, one named app, one missing
            // from the reply and one in a failed chunk give 2 successes and 1 failure.
            val successCount = result.filter { it.value.categoryNameV2 != CATEGORY_FETCH_FAILED }.size
            val failCount = result.filter { it.value.categoryNameV2 == CATEGORY_FETCH_FAILED }.size
            Log.d(TAG, "批量获取完成: 成功=${successCount}个, 失败=${failCount}个")

            result
        }
    }

    /**
     * 构建User-Agent
     */
    private fun buildUserAgent(): String {
        val brand = android.os.Build.BRAND
        val model = android.os.Build.MODEL
        val sdkInt = android.os.Build.VERSION.SDK_INT
        val release = android.os.Build.VERSION.RELEASE
        // Joins the device brand, model, SDK level and release with slashes, then appends the
        // fixed literal tail exactly as written.
        return "$brand/$model/$sdkInt/$release/V7.1/2/{channel}/1.0.2"
    }

    /**
     * 补充应用分类信息（调用批量接口）
     * 包括之前获取失败的应用（_FETCH_FAILED_）也会重新尝试
     */
    suspend fun enrichAppCategories(childId: Long) {
        // Any exception from loading, fetching or updating is logged and swallowed here, so the
        // caller gets no failure signal.
        try {
            Log.d(TAG, "enrichAppCategories: childId=$childId")

            // 获取该孩子下的所有应用
            val result = appListRepository.getAppsByChild(childId)

            when (result) {
                is Result.Success -> {
                    val apps = result.data
                    Log.d(TAG, "总共${apps.size}个应用")

                    // 筛选出分类为空或分类获取失败的应用（需要重试）
                    val appsNeedFetch = apps.filter { app ->
                        app.categoryNameV2.isNullOrBlank() || app.categoryNameV2 == CATEGORY_FETCH_FAILED
                    }
                    // Only blank names and the failure marker are selected; apps that already hold
                    // the default category are not requested again.
                    if (appsNeedFetch.isNotEmpty()) {
                        Log.d(TAG, "需要获取/重试分类的应用: ${appsNeedFetch.size}个")

                        // 批量获取分类信息
                        val categoryMap = getAppCategoriesBatch(appsNeedFetch.map { it.pkgName })

                        // 逐个更新应用信息
                        var successCount = 0
                        var failCount = 0
                        appsNeedFetch.forEach { appInfo ->
                            val categoryInfo = categoryMap[appInfo.pkgName]
                            // getAppCategoriesBatch puts an entry in the map for every package in
                            // each chunk, whichever branch runs, and this check skips any app that
                            // has no entry.
                            if (categoryInfo != null) {
                                appInfo.appCategory = categoryInfo.catLev1
                                appInfo.categoryNameV2 = categoryInfo.categoryNameV2
                                // Failures are saved too, so the marker is stored and the app is
                                // picked for retry next time.
                                appListRepository.updateApp(appInfo)

                                if (categoryInfo.categoryNameV2 == CATEGORY_FETCH_FAILED) {
                                    failCount++
                                    Log.d(TAG, "分类获取失败（标记）: ${appInfo.label}")
                                } else {
                                    successCount++
                                    Log.d(TAG, "更新分类: ${appInfo.label} -> catLev1=${categoryInfo.catLev1}, name=${categoryInfo.categoryNameV2}")
                                }
                            }
                        }
                        Log.d(TAG, "分类补充完成: 成功更新${successCount}个应用, 失败${failCount}个应用")
                    } else {
                        Log.d(TAG, "所有应用都已有有效分类，跳过")
                    }
                }
                else -> {
                    Log.e(TAG, "获取应用列表失败")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "enrichAppCategories异常", e)
        }
    }

    /**
     * 获取应用在界面上显示的分类名称
     * @param catLev1 分类ID
     * @param categoryNameV2 服务端返回的分类名称
     * @return 最终显示的分类名称
     */
    fun getDisplayCategory(catLev1: Int?, categoryNameV2: String?): String {
        // Examples: (8, anything) gives 游戏; (7, "学习") gives 学习; (7, the failure marker), (7, null)
        // and (3, "工具") each give the default category.
        return when {
            // 分类id为8，优先展示"游戏"
            catLev1 == 8 -> "游戏"
            // 分类id为7且分类不为空，可以展示相应分类
            catLev1 == 7 && !categoryNameV2.isNullOrBlank() && categoryNameV2 != CATEGORY_FETCH_FAILED -> categoryNameV2
            // 其他分类都统一归为"其他应用"
            else -> DEFAULT_CATEGORY
        }
    }
}
