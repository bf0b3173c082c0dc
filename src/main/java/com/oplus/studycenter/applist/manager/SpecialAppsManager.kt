/*
 * Works out which of two special study apps the user is entitled to, then builds display entries
 * for them. getSpecialAppsResult asks the Koin-provided PkgsRepository for old membership records
 * and compares each record's sonType with the two fixed SpecialApp configs. getSpecialAppPkgNames
 * and getSpecialAppDisplayInfo both start from that result; the latter also fetches details for
 * each app through RecommendRepository. Nothing is cached, so every public call queries the
 * membership endpoint again, and failures are logged and turned into empty or false results rather
 * than thrown.
 */
package com.oplus.studycenter.applist.manager

import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.AppInfoEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 特化应用管理器
 * 
 * 负责处理以下特殊应用：
 * - 课本点读
 * - 知识图谱
 * 
 * 核心功能：
 * - 权益检查：通过旧会员API验证用户权益
 * - 展示信息：查询有权益的特殊应用的详细信息
 */
object SpecialAppsManager {
    
    private const val TAG = "SpecialAppsManager"
    
    /**
     * 特化应用处理结果数据类
     * 
     * @property hasBookReading 是否有课本点读权益
     * @property hasKnowledgeGuide 是否有知识图谱权益  
     * @property specialApps 有权益的特殊应用列表
     */
    data class SpecialAppsResult(
        val hasBookReading: Boolean,
        val hasKnowledgeGuide: Boolean,
        val specialApps: List<SpecialApp>
    )
    
    /**
     * 特殊应用数据类
     * 
     * @property pkgName 包名
     * @property displayName 显示名称
     * @property sonType 权益标识
     */
    data class SpecialApp(
        val pkgName: String,
        val displayName: String,
        val sonType: String
    )
    
    // 特化应用配置（包含包名、显示名、权益标识）
    private val BOOK_READING = SpecialApp(
        pkgName = CommonConstants.ThirdCooperationPkgs.PKG_TEXTBOOK_READING,
        displayName = "（旧）课本点读",
        sonType = "121"
    )
    
    /**
     * The sonType of each config is the key that incoming membership records are matched against;
     * the order in which records arrive decides the order of specialApps.
     */
    private val KNOWLEDGE_GUIDE = SpecialApp(
        pkgName = CommonConstants.ThirdCooperationPkgs.PKG_AI_KNOWLEDGE_GUIDE,
        displayName = "AI知识图谱",
        sonType = "111"
    )
    
    // 仓库通过Koin延迟获取
    private val pkgsRepository by lazy {
        /**
         * Resolved on first access, so Koin must already be started before any method here runs;
         * if resolution throws, it happens inside the caller's try and becomes an empty result.
         */
        org.koin.java.KoinJavaComponent.get<com.oplus.studycenter.data.repository.PkgsRepository>(com.oplus.studycenter.data.repository.PkgsRepository::class.java)
    }
    
    private val recommendRepository by lazy {
        org.koin.java.KoinJavaComponent.get<com.oplus.studycenter.data.repository.RecommendRepository>(com.oplus.studycenter.data.repository.RecommendRepository::class.java)
    }
    
    /**
     * 获取所有特殊应用处理结果（包含权益检查结果）
     * 
     * @return SpecialAppsResult 包含权益状态和应用列表
     */
    suspend fun getSpecialAppsResult(): SpecialAppsResult {
        // Moves the repository call onto the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                android.util.Log.d(TAG, "getSpecialAppsResult: 开始查询特殊应用权益")
                
                // 调用旧会员接口查询权益
                val vipResult = pkgsRepository.getOldVips()
                
                // A failed call and an empty success both go to the else branch, which gives
                // false, false and no apps.
                if (vipResult is Result.Success && vipResult.data.isNotEmpty()) {
                    android.util.Log.d(TAG, "getSpecialAppsResult: 旧会员信息=${vipResult.data}")
                    
                    var hasBookReading = false
                    var hasKnowledgeGuide = false
                    val specialApps = mutableListOf<SpecialApp>()
                    
                    // 遍历旧会员接口返回数据，匹配权益标识码
                    for (vipInfo in vipResult.data) {
                        // Records whose sonType matches neither config are ignored. A matching
                        // sonType that appears twice adds the same SpecialApp twice: records 121,
                        // 111, 121 give hasBookReading and hasKnowledgeGuide true and a three-item
                        // list [BOOK_READING, KNOWLEDGE_GUIDE, BOOK_READING].
                        when (vipInfo.sonType) {
                            BOOK_READING.sonType -> {
                                hasBookReading = true
                                specialApps.add(BOOK_READING)
                                android.util.Log.d(TAG, "getSpecialAppsResult: 用户有课本点读权益")
                            }
                            KNOWLEDGE_GUIDE.sonType -> {
                                hasKnowledgeGuide = true
                                specialApps.add(KNOWLEDGE_GUIDE)
                                android.util.Log.d(TAG, "getSpecialAppsResult: 用户有知识图谱权益")
                            }
                        }
                    }
                    
                    android.util.Log.d(TAG, "getSpecialAppsResult: 查询完成，特殊应用数量=${specialApps.size}")
                    return@withContext SpecialAppsResult(hasBookReading, hasKnowledgeGuide, specialApps)
                } else {
                    android.util.Log.d(TAG, "getSpecialAppsResult: 无旧会员信息或查询失败")
                    return@withContext SpecialAppsResult(false, false, emptyList())
                }
                
            } catch (e: Exception) {
                android.util.Log.e(TAG, "getSpecialAppsResult: 异常", e)
                return@withContext SpecialAppsResult(false, false, emptyList())
            }
        }
    }
    
    /**
     * 获取有权益的特殊应用包名列表
     * 
     * @return List<String> 用户有权益的特殊应用包名列表
     */
    suspend fun getSpecialAppPkgNames(): List<String> {
        // Keeps the order and any repeats of specialApps, and each call queries entitlements
        // again.
        val result = getSpecialAppsResult()
        return result.specialApps.map { it.pkgName }
    }

    /**
     * 获取特殊应用的展示信息（需要主动查询应用详细信息）
     * 
     * @param childId 当前登录的ChildId
     * @return List<AppInfoEntity> 特殊应用的展示信息
     */
    suspend fun getSpecialAppDisplayInfo(childId: Long): List<AppInfoEntity> {
        return withContext(Dispatchers.IO) {
            try {
                // getSpecialAppsResult catches its own failures, so an entitlement failure arrives
                // here as an empty specialApps and takes the early return below.
                val result = getSpecialAppsResult()
                
                if (result.specialApps.isEmpty()) {
                    android.util.Log.d(TAG, "getSpecialAppDisplayInfo: 无特殊应用权益")
                    return@withContext emptyList()
                }
                
                val appInfoList = mutableListOf<AppInfoEntity>()
                
                for (specialApp in result.specialApps) {
                    // Lookups run one after another, and apps whose lookup returns null are left
                    // out, so the list can be shorter than specialApps.
                    val appInfo = getAppDetailInfo(specialApp.pkgName, specialApp.displayName, childId)
                    if (appInfo != null) {
                        appInfoList.add(appInfo)
                        android.util.Log.d(TAG, "getSpecialAppDisplayInfo: 添加特殊应用 ${specialApp.displayName}")
                    }
                }
                
                android.util.Log.d(TAG, "getSpecialAppDisplayInfo: 获取到${appInfoList.size}个特殊应用展示信息")
                return@withContext appInfoList
                
            } catch (e: Exception) {
                android.util.Log.e(TAG, "getSpecialAppDisplayInfo: 异常", e)
                return@withContext emptyList()
            }
        }
    }
    
    /**
     * 获取应用详细信息（包括图标）
     * 
     * @param pkgName 包名
     * @param specialAppDisplayName 特殊应用显示名称
     * @param childId 当前登录的ChildId
     * @return AppInfoEntity? 应用详细信息，失败返回null
     */
    private suspend fun getAppDetailInfo(pkgName: String, specialAppDisplayName: String, childId: Long): AppInfoEntity? {
        // Builds a device description string from Build fields and fixed values, then passes it
        // with the package name to the detail API.
        return try {
            // 构造必要的参数
            val brand = android.os.Build.BRAND
            val model = android.os.Build.MODEL
            val sdkVersion = android.os.Build.VERSION.SDK_INT
            val androidVersion = android.os.Build.VERSION.RELEASE
            val androidDisplayVersion = "V7.1"
            val channel = "2"
            val colorVersion = "1.0.2"
            
            // For brand X, model Y, SDK 34 and release 14 this gives
            // "X/Y/34/14/V7.1/2/{channel}/1.0.2", with {channel} kept as literal text because it
            // has no dollar sign.
            val product = "$brand/$model/$sdkVersion/$androidVersion/$androidDisplayVersion/$channel/{channel}/$colorVersion"
            
            // 调用API获取详细信息
            val result = recommendRepository.getAppDetailInfo(pkgName, product)
            
            // Only a success with a non-empty appName counts. The entry still takes the configured
            // display name, not the returned appName.
            if (result is Result.Success && !result.data.appName.isNullOrEmpty()) {
                android.util.Log.d(TAG, "getAppDetailInfo: 成功获取 $pkgName 详细信息")
                
                // 使用API返回的信息构造AppInfoEntity
                AppInfoEntity(
                    pkgName,
                    childId,
                    specialAppDisplayName,
                    0,
                    1,
                    0,
                    System.currentTimeMillis(),
                    0,
                    null
                ).apply {
                    // Only the icon comes from the API response; the timestamp argument above is
                    // the time the entry is built.
                    iconUrl = result.data.iconUrl
                }
            } else {
                android.util.Log.w(TAG, "getAppDetailInfo: 获取 $pkgName 详细信息失败或为空")
                null
            }
            
        } catch (e: Exception) {
            // Returning null lets getSpecialAppDisplayInfo skip this app and keep the others.
            android.util.Log.e(TAG, "getAppDetailInfo failed for $pkgName", e)
            null
        }
    }
}
