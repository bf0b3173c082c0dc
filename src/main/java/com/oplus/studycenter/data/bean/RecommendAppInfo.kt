/*
 * Holds a nullable list of recommended apps and turns it into AppInfoEntity objects, dropping
 * items whose package name is null or empty.
 */
package com.oplus.studycenter.data.bean

import com.oplus.studycenter.data.entity.AppInfoEntity
import java.io.Serializable

/**
 * 软件推荐数据类
 * @param recommendAppList 推荐应用列表
 */
data class RecommendAppInfo(
    val recommendAppList: List<RecommendAppItem>?,
) : Serializable {
    
    /**
     * 转换为AppInfoEntity列表
     * @return List<AppInfoEntity> 应用信息实体列表
     */
    fun toAppInfoEntityList(): List<AppInfoEntity> {
        val result = mutableListOf<AppInfoEntity>()
        // A null list gives an empty result, not null.
        recommendAppList?.forEach { item ->
            if (!item.pkgName.isNullOrEmpty()) {
                // Description, cover and deep link are set after construction.
                val entity = AppInfoEntity(
                    item.pkgName,
                    item.appName,
                    item.icon
                ).apply {
                    des = item.introduction
                    cover = item.cover
                    deepLink = item.appDeepLink
                }
                result.add(entity)
            }
        }
        // Three items with one blank pkgName yield two entities, in input order.
        return result
    }
}
