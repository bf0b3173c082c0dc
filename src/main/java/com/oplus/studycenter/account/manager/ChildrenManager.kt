/*
 * Holds the selected child profile in memory as a StateFlow and keeps it in step with local
 * storage and the server. initCurrentChild restores the profile whose id GlobalConfigRepository
 * saved, and falls back to a guest profile with a null sid. setCurrentChild and clearCurrentChild
 * change the profile and persist the id in the background on the class's own IO scope. Most
 * editing methods change fields on the held object, write it through ChildrenArchivesRepository
 * and put a copy back into _currentChild; the HTTP-entity methods also push the edited form to the
 * server. A single instance is published through setInstance and read everywhere through
 * getInstance, which throws until it is set.
 */
package com.oplus.studycenter.account.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.oplus.studycenter.account.api.IChildSwitchTracker
import com.oplus.studycenter.account.service.AvatarService
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.utils.StdIDCache
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.HttpChildrenKidId
import com.oplus.studycenter.data.entity.HttpForceSleepSyncEntity
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.usercenter.SellModeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 孩子管理器
 * 
 * 使用Koin依赖注入
 * 管理当前孩子状态，提供孩子相关的操作
 */
class ChildrenManager internal constructor(
    internal val childrenArchivesRepository: ChildrenArchivesRepository,
    private val globalConfigRepository: GlobalConfigRepository,
    private val childSwitchTracker: IChildSwitchTracker,
    private val avatarService: AvatarService,
    private val sellModeManager: SellModeManager
) {
    
    /**
     * getInstance reads this one static slot and setInstance writes it; nothing in the class fills
     * it, so outside code must call setInstance before any call to getInstance.
     */
    companion object {
        private const val TAG = "ChildrenManager"
        
        /**
         * Volatile makes a write from setInstance or clearInstance visible to getInstance on other
         * threads without locking.
         */
        @Volatile
        private var instance: ChildrenManager? = null
        
        /**
         * 获取ChildrenManager实例
         */
        @JvmStatic
        fun getInstance(): ChildrenManager {
            // A manager is never created lazily here: an empty slot is an error, so a caller that
            // runs before registration gets IllegalStateException rather than a fresh manager.
            return instance ?: throw IllegalStateException(
                "ChildrenManager instance not initialized. " +
                "Please ensure accountModule is registered in Koin."
            )
        }
        
        /**
         * 初始化单例实例
         */
        @JvmStatic
        internal fun setInstance(manager: ChildrenManager) {
            // A second set only logs a warning and then replaces the first instance, so code still
            // holding the old reference keeps using a manager whose state is no longer shared.
            if (instance != null) {
                Log.w(TAG, "⚠️ ChildrenManager instance already exists!")
            }
            instance = manager
            Log.d(TAG, "ChildrenManager instance set")
        }
        
        /**
         * 清空实例（仅用于测试）
         */
        @JvmStatic
        internal fun clearInstance() {
            // After this, getInstance throws again until setInstance is called.
            instance = null
            Log.d(TAG, "ChildrenManager instance cleared (for testing)")
        }
    }

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // 当前孩子StateFlow
    internal val _currentChild = MutableStateFlow<ChildrenArchivesEntity?>(null)
    /**
     * JvmName renames the JVM getters to currentChildFlow() and currentChildIdFlow(); without it
     * the property getters getCurrentChild() and getCurrentChildId() would clash on the JVM with
     * the functions of the same names below.
     */
    @get:JvmName("currentChildFlow")
    val currentChild: StateFlow<ChildrenArchivesEntity?> = _currentChild.asStateFlow()

    /**
     * 当前激活的孩子ID
     * @return 当前孩子ID，如果为null则返回0
     */
    @get:JvmName("currentChildIdFlow")
    val currentChildId: StateFlow<Long> = currentChild.map { it?.cid ?: 0L }
        .stateIn(scope, SharingStarted.Eagerly, 0L)

    /**
     * 强制获取当前孩子ID（同步）
     */
    fun getCurrentChildId(): Long {
        // Reads the raw state directly, so it sees a new child as soon as _currentChild is
        // assigned, while currentChildId changes only after its collector in scope runs; with no
        // child held it gives 0.
        return _currentChild.value?.cid ?: 0L
    }

    /**
     * 强制获取当前孩子数据（同步）
     */
    fun getCurrentChild(): ChildrenArchivesEntity? {
        // Returns null when no child is held. Callers that need the stored grade even for a guest
        // must read currentChild instead.
        return _currentChild.value?.let {
            // 访客模式下，年级固定为 256 (on a copy: the kept child keeps its own grade)
            if (isInGuestMode()) it.copy(grade = 256) else it
        }
    }

    /**
     * 设置当前孩子
     * 优先同步更新内存和UI，然后异步持久化到数据库
     */
    suspend fun setCurrentChild(child: ChildrenArchivesEntity) {
        // Captured before the overwrite below; with no child held it is 0, so moving from nothing
        // to a child with cid 0 records no switch, while moving from nothing to cid 5 records 0 ->
        // 5.
        val oldChildId = _currentChild.value?.cid ?: 0L

        // 同步更新内存中的children信息，确保UI快速响应
        _currentChild.value = child.copy()

        // 异步持久化到数据库
        scope.launch(Dispatchers.IO) {
            try {
                globalConfigRepository.saveCurrentChildId(child.cid)
                Log.d(TAG, "setCurrentChild: persisted childId=${child.cid}")
            } catch (e: Exception) {
                Log.e(TAG, "setCurrentChild: failed to persist childId=${child.cid}", e)
            }
        }

        // 判断是否发生切换动作：如果旧 id 与新 id 不同，则记录切换
        if (oldChildId != child.cid) {
            // 异步记录切换动作
            scope.launch {
                // Launched apart from the persist job; under the SupervisorJob a failure in one
                // does not cancel the other, and both catch their own exceptions anyway.
                try {
                    childSwitchTracker.recordSwitch(oldChildId, child.cid)
                    Log.d(TAG, "setCurrentChild: recordSwitch from=$oldChildId to=${child.cid}")
                } catch (e: Exception) {
                    Log.e(TAG, "setCurrentChild recordSwitch error", e)
                }
            }
        }
    }



    /**
     * 查找指定ID的孩子
     * @param childId 孩子ID
     * @return 孩子信息，未找到返回null
     */
    private suspend fun findChild(childId: Long): ChildrenArchivesEntity? {
        // A failure or a missing row gives null, which initCurrentChild treats as a reason to use
        // the guest profile; queryLocalChild is the counterpart that throws instead.
        return withContext(Dispatchers.IO) {
            try {
                val result = childrenArchivesRepository.getChildrenArchivesByCid(childId)
                when (result) {
                    is Result.Success -> {
                        // If the repository returns several rows for one cid, only the first is
                        // used; an empty Success list also gives null.
                        result.data.takeIf { it.isNotEmpty() }?.get(0)
                    }
                    else -> null
                }
            } catch (e: Exception) {
                Log.e(TAG, "findChild error: childId=$childId", e)
                null
            }
        }
    }

    /**
     * 初始化当前孩子
     * 从GlobalConfig获取保存的childId，查找对应的孩子
     * 如果找不到，创建访客数据
     */
    suspend fun initCurrentChild(): ChildrenArchivesEntity {
        // Returns a child and stores that same object, not a copy, in _currentChild on both the
        // normal and the error path.
        return withContext(Dispatchers.IO) {
            try {
            // 1. 从 GlobalConfig 获取当前孩子ID
                val savedChildId = when (val result = globalConfigRepository.getCurrentChildId()) {
                is Result.Success -> result.data
                    else -> 0L
                }
                
            // A missing or failed read gives 0, and findChild(0) then looks up whatever profile is
            // stored under id 0 before a new guest is created.
            Log.d(TAG, "initCurrentChild: savedChildId=$savedChildId")
                
            // 2. 查找孩子，找不到则创建访客数据
                val child = findChild(savedChildId) ?: createDefaultChild()
                
            // 3. 初始化到 StateFlow
                _currentChild.value = child
                // Unlike setCurrentChild, this neither persists the id nor records a switch.
                Log.d(TAG, "initCurrentChild: restored childId=${child.cid}")
                child
            } catch (e: Exception) {
                // Reached only by exceptions raised outside findChild, which catches its own; the
                // fallback guest is written to the store again.
                Log.e(TAG, "initCurrentChild error", e)

                // 异常情况下也创建访客数据
                createDefaultChild().also {
                    _currentChild.value = it
                }
            }
        }
    }
    
    /**
     * 创建默认孩子（访客）
     * 用于未登录或首次使用
     */
    private suspend fun createDefaultChild(isSaveDB: Boolean = true): ChildrenArchivesEntity {
        // Builds a guest profile whose id slot is 0L and whose sid slot is null, as the inline
        // comments mark them; the one value that depends on state is 8 in sell mode and 0
        // otherwise.
        return withContext(Dispatchers.IO) {
            val defaultChild = ChildrenArchivesEntity(
                0L,
                null,  // 未登录，sid 为空
                "访客",  // 访客模式
                "",
                if(sellModeManager.isInSellMode()) 8 else 0,
                0,
                0,
                0,
                10L,
                0L,
                0L,
                0L,
                0,
                0L,
                0,
                0L,
                0L,
                "A",
                "junior_8",
                "",
                0,
                "",
                "",
                0,
                0
            )
            
            // 保存到数据库
            if(!isSaveDB){
                // With isSaveDB false the profile is returned without touching the store; every
                // caller in this class uses the default true.
                return@withContext defaultChild
            }
            try {
                // A write failure is only logged; the caller still gets the profile and may then
                // hold one that is not stored.
                childrenArchivesRepository.addOrReplaceChildrenArchives(defaultChild)
                Log.d(TAG, "createDefaultChild: created visitor child")
            } catch (e: Exception) {
                Log.e(TAG, "createDefaultChild error", e)
            }
            
            defaultChild
        }
    }
    
    /**
     * 获取所有孩子列表
     * 
     * @param sid 过滤条件，sid为null时获取所有孩子，否则根据sid过滤
     * @return 孩子列表
     */
    suspend fun getAllChildren(sid: String? = null): List<ChildrenArchivesEntity> {
        // A null sid is passed straight to the repository, and per the KDoc it then returns every
        // child. A failure, any other result and any exception all give an empty list, so an empty
        // result cannot tell no children from an error.
        return withContext(Dispatchers.IO) {
            try {
                val result = childrenArchivesRepository.getChildrenArchivesBySid(sid)
                when (result) {
                    is Result.Success -> {
                        Log.d(TAG, "getAllChildren: ${result.data.size} children")
                        result.data
                    }
                    is Result.Failed -> {
                        Log.e(TAG, "getAllChildren: error", result.exception)
                        emptyList()
                    }
                    else -> emptyList()
                }
            } catch (e: Exception) {
                Log.e(TAG, "getAllChildren error", e)
                emptyList()
            }
        }
    }
    
    /**
     * 添加或更新孩子
     * 
     * @param child 孩子实体
     */
    suspend fun addChild(child: ChildrenArchivesEntity) {
        withContext(Dispatchers.IO) {
            try {
                // Failures are logged and swallowed, so the caller cannot tell whether the row was
                // written; the current-child state is not touched here even when child is the
                // current one.
                when (val result = childrenArchivesRepository.addOrReplaceChildrenArchives(child)) {
                    is Result.Success -> {
                        Log.d(TAG, "addChild: success, childId=${child.cid}")
                    }
                    is Result.Failed -> {
                        Log.e(TAG, "addChild: failed", result.exception)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Log.e(TAG, "addChild error", e)
            }
        }
    }
    
    /**
     * 更新孩子信息
     * 
     * @param child 孩子实体
     */
    suspend fun updateChild(child: ChildrenArchivesEntity) {
        // The only store helper here that rethrows: updateCurrentChildGrade and
        // updateLockAppMarket rely on that to report a failed write. The state is replaced only
        // when the ids match, and then with a copy, so this method never leaves the caller's own
        // object in _currentChild.
        withContext(Dispatchers.IO) {
            try {
                // 更新本地数据库
                childrenArchivesRepository.updateChildrenArchives(child)

                // 如果更新的是当前孩子，同步更新 StateFlow
                Log.d(TAG, "_currentChild: cid = "+_currentChild.value?.cid)
                // An update for another child leaves the state as it is; with no child held, null
                // never equals a cid, so nothing is replaced.
                if (_currentChild.value?.cid == child.cid) {
                    _currentChild.value = child.copy()
                }
                Log.d(TAG, "updateChild: cid=${child.cid}")
            } catch (e: Exception) {
                Log.e(TAG, "updateChild error", e)
                throw e  // 重新抛出异常
            }
        }
    }
    
    /**
     * 更新当前孩子的年级
     * 
     * @param grade 新的年级
     */
    suspend fun updateCurrentChildGrade(grade: Int) {
        // The grade is written onto the held object itself before any store call, so if
        // updateChild throws, the in-memory child keeps the new grade while the exception reaches
        // the caller.
        try {
            val child = _currentChild.value ?: run {
                Log.w(TAG, "updateCurrentChildGrade: currentChild is null")
                return
            }
            
            // 更新孩子的年级信息
            child.grade = grade
            
            // 保存到数据库和 StateFlow
            updateChild(child)
            Log.d(TAG, "updateCurrentChildGrade: grade=$grade")

            // Re-read after updateChild, so this is the copy that updateChild stored, not the
            // object changed above; that copy then goes to both add-or-replace writes.
            var childN =  _currentChild.value
            if(childN == null){
                Log.d(TAG,"child is null")
                return
            }
            saveVisitorChildToLocal(childN)
            addChild(childN)
        } catch (e: Exception) {
            Log.e(TAG, "updateCurrentChildGrade error", e)
            throw e  // 重新抛出异常，让 ViewModel 处理
        }
    }
    
    /**
     * 更新当前孩子信息（从保存成功的实体）
     * 根据返回的实体更新孩子信息并保存到数据库
     * 
     * @param entity 保存成功返回的孩子实体
     * @return HttpChildrenArchivesEntity? 同步服务端成功返回实体，否则返回null
     */
    suspend fun updateCurrentChildInfo(entity: HttpChildrenArchivesEntity): HttpChildrenArchivesEntity? {
        // Form fields map as follows: nick to name, head to headImg, grade as it is, term only
        // when not null, and a null region or school stored as an empty string. For example, a
        // form with a null term keeps the child's existing gradeTerm.
        val child = _currentChild.value
        if (child == null) {
            Log.w(TAG, "updateCurrentChildInfo: currentChild is null")
            return null
        }
        // Any exception, including one rethrown by updateChild or one from the server save, ends
        // in null; local changes made before the failure stay in place.
        try {
            // 根据返回的实体更新当前孩子
            child.name = entity.nick
            child.headImg = entity.head
            child.grade = entity.grade
            child.gradeTerm = entity.term ?: child.gradeTerm
            child.area = entity.region ?: ""
            child.school = entity.school ?: ""

            // 保存到数据库
            updateChild(child)
            Log.d(TAG, "updateCurrentChildInfo: entity=$entity")

            var childN =  _currentChild.value
            // 再更新一下孩子的服务端数据
            if(childN == null){
                Log.d(TAG,"child is null")
                return null
            }
            // Written locally before the server call, so a failed or rejected server save still
            // leaves the edited profile on the device.
            saveVisitorChildToLocal(childN)
            // the server keeps it as the current child (a guest's form carries no id: the device's child, 0)
            entity.id = entity.id ?: childN.cid
            val result = childrenArchivesRepository.saveChildrenArchives(
                entity
            )

            // 处理结果
            return when (result) {
                is Result.Success -> result.data
                else -> null
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateCurrentChildGrade error", e)
            return null
        }
    }
    
    /**
     * 更新指定孩子信息（通过childId）
     * 根据返回的实体更新孩子信息并保存到数据库和服务端
     * 通过queryLocalChild获取本地孩子，然后更新其信息
     * 
     * @param entity 保存成功返回的孩子实体，必须包含id字段用于查询本地孩子
     * @return HttpChildrenArchivesEntity? 更新成功返回同步服务端后的实体，否则返回null
     */
    suspend fun updateChildInfo(entity: HttpChildrenArchivesEntity): HttpChildrenArchivesEntity? {
        // The form's id names the local child to edit; without an id nothing is changed and null
        // is returned.
        val childId: Long? = entity.id
        if (childId == null) {
            Log.w(TAG, "updateChildInfo: childId is null")
            return null
        }
        
        // queryLocalChild throws when the id has no stored row, and the catch turns that into null
        // before any field is touched.
        try {
            // 通过queryLocalChild获取本地孩子（如果不存在会抛出异常）
            val child = queryLocalChild(childId)

            // 根据返回的实体更新指定孩子信息
            child.name = entity.nick
            child.headImg = entity.head
            child.grade = entity.grade
            // Unlike updateCurrentChildInfo, term is not copied here, so the stored gradeTerm
            // stays as it was.
            child.area = entity.region ?: ""
            child.school = entity.school ?: ""

            // 保存到数据库和 StateFlow
            updateChild(child)
            // updateChild also refreshes _currentChild when this id is the current child's, so
            // editing the current child through this path updates the shared state too.
            Log.d(TAG, "updateChildInfo: entity=$entity")

            // 保存到本地数据库和服务端
            saveVisitorChildToLocal(child)

            // The form goes to the server unchanged, id included; a failed save leaves the local
            // edit in place and returns null.
            val result = childrenArchivesRepository.saveChildrenArchives(entity)

            // 处理结果
            return when (result) {
                is Result.Success -> result.data
                else -> null
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateChildInfo error", e)
            return null
        }
    }
    
    
    /**
     * 更新当前孩子的 lockAppMarket 状态
     * 
     * 只更新 lockAppMarket 字段，不修改其他字段
     * 
     * @param lockSwitch 锁定开关：1-打开时长锁，0-关闭时长锁
     */
    suspend fun updateLockAppMarket(lockSwitch: Int) {
        // Per the KDoc, 1 turns the duration lock on and 0 turns it off; other values are not
        // rejected here. The held object is changed in place before updateChild, and an exception
        // from updateChild is logged and rethrown.
        try {
            val child = _currentChild.value ?: run {
                Log.w(TAG, "updateLockAppMarket: currentChild is null")
                return
            }
            
            // 只更新 lockAppMarket 字段
            child.lockAppMarket = lockSwitch
            
            // 保存到数据库和 StateFlow
            updateChild(child)
            Log.d(TAG, "updateLockAppMarket: lockSwitch=$lockSwitch")
        } catch (e: Exception) {
            Log.e(TAG, "updateLockAppMarket error", e)
            throw e  // 重新抛出异常，让 ViewModel 处理
        }
    }
    
    /**
     * 关闭当前孩子的应用商店时长锁
     */
    suspend fun turnOffLockAppMarket() {
        updateLockAppMarket(0)
    }
    
    /**
     * 打开当前孩子的应用商店时长锁
     */
    suspend fun turnOnLockAppMarket() {
        updateLockAppMarket(1)
    }
    
    /**
     * 判断是否处于访客模式
     * 
     * 访客模式的定义：sid 字段为 null
     * 
     * @return Boolean 当前是否为访客模式
     */
    fun isInGuestMode(): Boolean {
        // A missing child also counts as a guest, because a null value makes the whole expression
        // null; so after clearCurrentChild this returns true while getCurrentChild returns null.
        return _currentChild.value?.sid == null
    }
    
    /**
     * 清除当前孩子状态（通常在登出时调用）
     * 将内存中的孩子状态和数据库中的存储都清空
     */
    suspend fun clearCurrentChild() {
        // Cleared at once, so currentChild emits null, getCurrentChildId gives 0 and isInGuestMode
        // is true before the store write below runs.
        _currentChild.value = null

        // 异步清理数据库中的孩子ID
        scope.launch(Dispatchers.IO) {
            // Not awaited; once it has run, the next initCurrentChild reads 0 and restores the
            // profile stored under id 0 or creates a new guest.
            try {
                // 清理数据库中保存的孩子ID
                globalConfigRepository.saveCurrentChildId(0L)
                Log.d(TAG, "clearCurrentChild: cleared from database")
            } catch (e: Exception) {
                Log.e(TAG, "clearCurrentChild: failed to clear database", e)
            }
        }
        Log.d(TAG, "clearCurrentChild: child state cleared")
    }
    
    //==================================================================================================
    //登录相关：

    /**
     * 从服务端查询孩子列表
     * 
     * 异步从服务端获取孩子列表，适合在后台任务中调用
     * 
     * @return 孩子列表
     * @throws Exception 查询失败时抛出异常
     */
    suspend fun syncChildrenFromServer(): List<HttpChildrenArchivesEntity> {
        // Unlike the local queries, any result other than Success becomes an exception, so callers
        // must catch it; the repository's own error detail is not passed on.
        return withContext(Dispatchers.IO) {
            val result = childrenArchivesRepository.queryHttpChildrenArchives()
            if (result is Result.Success) {
                Log.d(TAG, "syncChildrenFromServer: ${result.data.size} children")
                result.data
            } else {
                Log.e(TAG, "syncChildrenFromServer: failed")
                throw Exception("Failed to sync children from server")
            }
        }
    }
    
    /**
     * 创建新的孩子档案
     * 
     * 在服务端创建孩子档案
     * 
     * @param entity 孩子实体
     * @return 创建成功返回孩子实体
     * @throws Exception 创建失败时抛出异常
     */
    suspend fun createNewChild(entity:HttpChildrenArchivesEntity): HttpChildrenArchivesEntity {
        // createNewChildWork reports failure with null; this turns that into an exception, so
        // callers get either a created entity or a throw.
        return withContext(Dispatchers.IO) {
             return@withContext createNewChildWork(entity) ?: throw Exception("Failed to create child")
        }
    }
    
    /**
     * 选择孩子（获取sid）
     * 
     * 调用doSelectChild接口选择孩子，获取该孩子的sid
     * 
     * @param childId 孩子ID
     * @return 孩子实体，包含sid字段
     * @throws Exception 选择失败时抛出异常
     */
    suspend fun selectChild(childId: Long): HttpChildrenArchivesEntity {
        // The server call takes only the child id wrapped in HttpChildrenArchivesId. Per the KDoc,
        // the returned entity carries that child's sid, and a failure throws rather than returning
        // null.
        return withContext(Dispatchers.IO) {
            val result = childrenArchivesRepository.doSelectHttpChildrenArchives(
                HttpChildrenArchivesId(childId)
            )
            when(result){
               is Result.Success -> {
                   Log.d(TAG, "selectChild: cid=$childId, sid=${result.data}")
                   result.data    
               } else -> {
                    Log.e(TAG, "selectChild: failed for cid=$childId")
                    throw Exception("Failed to select child")
                }
            }
        }
    }
    /**
     * 保存孩子到本地数据库
     *
     * @param httpChild 孩子实体
     * @param doSelectChild 选择孩子接口返回的实体
     * @return 保存成功返回true，否则返回false
     */
    suspend fun saveChildToLocal(httpChild: HttpChildrenArchivesEntity, doSelectChild: HttpChildrenArchivesEntity): Boolean {
        // Logs on the caller's thread, then runs saveChildToLocalWork on IO with both the listed
        // child and the entity from selectChild, and returns its Boolean unchanged.
        Log.d(TAG, "saveChildToLocal start httpChild = $httpChild")
        return withContext(Dispatchers.IO) {
            return@withContext saveChildToLocalWork(httpChild, doSelectChild)
        }
    }

    /**
     * Counterpart of findChild that throws: a failed read and an empty result both raise an
     * Exception with the cid in its message, and several rows for one cid yield the first.
     */
    suspend fun queryLocalChild(childId: Long): ChildrenArchivesEntity {
        return withContext(Dispatchers.IO) {
            val result = childrenArchivesRepository.getChildrenArchivesByCid(childId)
            Log.d(TAG, "queryLocalChild result = $result")
            if (result is Result.Success && result.data.isNotEmpty()) {
                val child = result.data[0]
                return@withContext child
            } else {
                throw Exception("Child not found: cid=$childId")
            }
        }
    }




    //游客模式相关
    /**
     * 创建访客孩子
     * 
     * 创建默认的访客孩子（sid=null），表示未登录状态
     * 
     * @return 创建的访客孩子实体
     */
    suspend fun createVisitorChild(): ChildrenArchivesEntity {
        // Calls createDefaultChild with saving on, so each call also writes the guest profile to
        // the store; it does not make that profile the current child.
        return createDefaultChild()
    }
    
    /**
     * 保存访客孩子到本地数据库
     * 
     * @param child 孩子实体
     */
    suspend fun saveVisitorChildToLocal(child: ChildrenArchivesEntity) {
        // The update methods call this for any child, not only guests; it adds or replaces the row
        // and only logs failures, so store errors do not reach those callers.
        withContext(Dispatchers.IO) {
            try {
                childrenArchivesRepository.addOrReplaceChildrenArchives(child)
                Log.d(TAG, "saveVisitorChildToLocal: saved cid=${child.cid}")
            } catch (e: Exception) {
                Log.e(TAG, "saveVisitorChildToLocal error", e)
            }
        }
    }
    

    //大促模式相关

    /**
     * 创建大促模式孩子档案
     * 
     * @param sellModeGrade 大促模式年级
     * @return 创建的孩子实体
     */
    suspend fun createSellModeChild(sellModeGrade: String): ChildrenArchivesEntity {
        // A null from createSellModeChildWork becomes an exception, the same contract as
        // createNewChild.
        return withContext(Dispatchers.IO) {

            return@withContext createSellModeChildWork(sellModeGrade) ?: throw Exception("Failed to create sell mode child")
        }
    }

    /**
     * 创建默认服务端孩子并同步到服务器
     */
    suspend fun createDefaultHttpChild(isSellMode: Boolean = false): HttpChildrenArchivesEntity? {
        // Sends a new profile form straight to the server. Success returns the server's entity,
        // and any failure or exception returns null instead of throwing. No local row or
        // current-child state changes here.
        return withContext(Dispatchers.IO) {
            try {
                val defaultChild = HttpChildrenArchivesEntity(
                    "",
                    true,
                    "孩子001",
                    if(sellModeManager.isInSellMode()) 8 else 0,
                    "A"
                )
                // 同步服务端
                val result = childrenArchivesRepository.saveChildrenArchives(defaultChild)

                // 处理结果
                when (result) {
                    is Result.Success -> {
                        Log.d(TAG, "createDefaultHttpChild: success, cid=${result.data.id}")
                        result.data
                    }
                    else -> {
                        Log.e(TAG, "createDefaultHttpChild: failed")
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "createDefaultHttpChild error", e)
                null
            }
        }
    }
    /**
     * 同步在线状态
     */
    suspend fun syncOnlineStatus(){
        // Runs on the caller's dispatcher, not in withContext(IO), and the result of the sync call
        // is ignored, so the caller never learns of a failure.
        Log.d(TAG, "syncOnlineStatus start")
        val  onlineState = HttpOnlineStateSyncEntity()
        val globalConfig = globalConfigRepository.getGlobalConfig()
        // Fields are filled only when exactly one config row exists; with zero or several rows the
        // entity keeps its default values, and the sync call still goes out.
        if (globalConfig is Result.Success && globalConfig.data.size == 1) {
            val config = globalConfig.data[0]
            // Each flag is true only for the stored value 1; 0, 2 or any other value gives false.
            onlineState.authority = config.authority == 1
            onlineState.darkLightReminder = config.darkLightReminder == 1
            onlineState.distanceReminder = config.distanceReminder == 1
            onlineState.eyeProtectionMode = config.eyeProtectionMode == 1
            onlineState.sittingPostureReminder = config.sittingPostureReminder == 1
            onlineState.huantaiOpenid = config.currentUid.toString()
            // Taken from the derived currentChildId flow, which follows _currentChild through its
            // collector in scope, while forcedRestEndTime below reads _currentChild directly.
            onlineState.currentUid = currentChildId.value
            onlineState.deviceId = StdIDCache.getDUID(BaseApp.getInstance().context)
            onlineState.deviceName = Build.MODEL
            // Date and time are formatted from recoveryUseTime separately and joined with 'T' into
            // a yyyy-MM-dd'T'HH:mm:ss string; a cleared recoveryUseTime of 0 is still formatted
            // rather than left out.
            _currentChild.value?.let { child ->
                onlineState.forcedRestEndTime =
                    DateExt.timeStamp2Date(child.recoveryUseTime, "yyyy-MM-dd")+ "T" + DateExt.timeStamp2Date(child.recoveryUseTime, "HH:mm:ss")
            }
        }

        Log.d(TAG, "syncOnlineStatus id:${onlineState.currentUid}  huantaiId:${onlineState.huantaiOpenid}")

        childrenArchivesRepository.syncOlineState(onlineState)

    }
    /**
     * 同步离线状态
     */
    suspend fun syncOfflineState(){
        Log.d(TAG, "syncOfflineState start")
        // Only success is logged; a failed result is dropped without a log or an exception.
        val result = childrenArchivesRepository.syncOfflineState()
        if(result is Result.Success){
            Log.d(TAG, "syncOfflineState Success")
        }
    }
    
    /**
     * 手动触发儿童状态同步到服务器（设置为正式状态）
     */
    suspend fun syncChildrenFormalStatus(childId: Long){
        Log.d(TAG, "syncChildrenFormalStatus start childId = $childId")
        // The id is wrapped in HttpChildrenKidId; as with syncOfflineState, a failed result is not
        // reported to the caller.
        val  id = HttpChildrenKidId(childId)
         val result = childrenArchivesRepository.syncChildrenFormalStatus(id)
        if(result is Result.Success){
            Log.d(TAG, "syncChildrenFormalStatus Success")
        }
    }

    suspend fun queryChildrenArchivesAvatars(): List<String>? {
        Log.d(TAG, "queryChildrenArchivesAvatars start")
        return withContext(Dispatchers.IO) {
            try {
                // An empty success list is mapped to null like a failure, so any non-null result
                // has at least one entry.
                val result = childrenArchivesRepository.queryHttpChildrenArchivesAvatars()
                when (result) {
                    is Result.Success -> {
                        val avatars = result.data
                        if(avatars.isNotEmpty()){
                            Log.d(TAG, "queryChildrenArchivesAvatars: success, size=${avatars.size}")
                            avatars
                        }else{
                            Log.e(TAG, "queryChildrenArchivesAvatars: failed")
                            null
                        }
                    }
                    is Result.Failed -> {
                        Log.e(TAG, "queryChildrenArchivesAvatars: failed")
                        null
                    }
                    else -> null
                }
            } catch (e: Exception) {
                Log.e(TAG, "queryChildrenArchivesAvatars error", e)
                null
            }
        }
    }
    suspend fun queryChildrenArchivesDefaultAvatar(): String? {
        Log.d(TAG, "queryChildrenArchivesDefaultAvatar start")
        return withContext(Dispatchers.IO) {
            try {
                // A nested withContext on the same dispatcher; because
                // queryChildrenArchivesAvatars returns null rather than an empty list, null here
                // means no avatar or a failed query.
                val result = queryChildrenArchivesAvatars()
                result?.takeIf { it.isNotEmpty() }?.get(0)?.also {
                    Log.d(TAG, "queryChildrenArchivesDefaultAvatar: success, data=$it")
                }
            } catch (e: Exception) {
                Log.e(TAG, "queryChildrenArchivesDefaultAvatar error", e)
                null
            }
        }
    }

    //==================================================================================================
    //单次时间 关于强制休息 当前使用时间 重置 开关功能 锁定功能
    /**
     * 更新当前孩子的配置信息并重置单次使用时长
     * 
     * @param mid 时间策略模式
     * @return Boolean 操作是否成功
     */
    suspend fun updateCurrentChildConfigAndResetSingleTime(mid: Long): Boolean {
        // Changes mid, startUseTime and recoveryUseTime on the held object, publishes a copy, then
        // writes the store; a store failure returns false, but the in-memory change is already
        // published and stays.
        return withContext(Dispatchers.IO) {
            try {
                val child = _currentChild.value ?: run {
                    Log.e(TAG, "updateCurrentChildConfigAndResetSingleTime: no current child")
                    return@withContext false
                }
                
                // 更新内存中的 mid
                child.mid = mid
                
                // 更新内存中的时间缓存
                child.startUseTime = System.currentTimeMillis()
                // A recoveryUseTime of 0 also makes isCurrentChildInForceRest false from now on,
                // since 0 is not greater than the current time, even if inForceRest is still 1.
                child.recoveryUseTime = 0
                
                // 刷新 StateFlow
                _currentChild.value = child.copy()
                
                Log.d(TAG, "已刷新当前孩子对象：childId=${child.cid}, mid=$mid, startUseTime=${child.startUseTime}")
                // 更新孩子信息（包含 mid 和时间重置）
                childrenArchivesRepository.updateChildrenArchives(child)

                
                Log.d(TAG, "updateCurrentChildConfigAndResetSingleTime: success, childId=${child.cid}, mid=$mid")
                true
            } catch (e: Exception) {
                Log.e(TAG, "updateCurrentChildConfigAndResetSingleTime: failed", e)
                false
            }
        }
    }
    /**
     * 重置当前孩子的单次使用时长
     * @return Boolean 重置是否成功
     */
    suspend fun resetCurrentChildSingleTime(): Boolean {
        // Here the store is written before the state is replaced: if the write throws, false is
        // returned and the copy is not published, though the held object already carries the new
        // times.
        return withContext(Dispatchers.IO) {
            try {
                _currentChild.value ?.let { child ->
                    child.startUseTime = System.currentTimeMillis()
                    child.recoveryUseTime = 0
                    
                    // 保存到数据库
                    childrenArchivesRepository.updateChildrenArchives(child)
                    // 刷新内存中的孩子数据使 StateFlow 收到值变化的推送
                    _currentChild.value = child.copy()
                    
                    Log.d(TAG, "重置当前孩子单次时间：childId=${child.cid}, startUseTime=${child.startUseTime}, recoveryUseTime=0")
                    true
                } ?: run {
                    Log.e(TAG, "resetCurrentChildSingleTime: no current child")
                    false
                }
            } catch (e: Exception) {
                Log.e(TAG, "resetCurrentChildSingleTime: failed", e)
                false
            }
        }
    }
    
    /**
     * 清零当前孩子的单次使用时长
     * @return Boolean 清零是否成功
     */
    suspend fun clearCurrentChildSingleTime(): Boolean {
        // Same order as the reset, but startUseTime becomes 0 instead of now, so the held child
        // ends with no start time rather than a fresh one.
        return withContext(Dispatchers.IO) {
            try {
                _currentChild.value?.let { child ->
                    // 清零时间缓存
                    child.startUseTime = 0
                    child.recoveryUseTime = 0
                    
                    // 保存到数据库
                    childrenArchivesRepository.updateChildrenArchives(child)
                    // 刷新内存中的孩子数据使 StateFlow 收到值变化的推送
                    _currentChild.value = child.copy()
                    
                    Log.d(TAG, "清零当前孩子单次时间：childId=${child.cid}, startUseTime=0, recoveryUseTime=0")
                    true
                } ?: run {
                    Log.e(TAG, "clearCurrentChildSingleTime: no current child")
                    false
                }
            } catch (e: Exception) {
                Log.e(TAG, "clearCurrentChildSingleTime: failed", e)
                false
            }
        }
    }
    
    // ========== 强制休息相关方法（针对当前孩子） ==========
    
    /**
     * 设置当前孩子强制休息
     * 
     * @param durationMinutes 休息时长（分钟）
     * @param uuid 同步到服务端的标识
     * @return Boolean 操作是否成功
     */
    suspend fun setCurrentChildForceRest(durationMinutes: Int, uuid: String): Boolean {
        // The order is state, then store, then server: the in-memory rest and the local row are
        // set before syncForceSleep is called, so a server failure leaves the local rest in force.
        return withContext(Dispatchers.IO) {
            try {
                val child = _currentChild.value ?: run {
                    Log.e(TAG, "setCurrentChildForceRest: no current child")
                    return@withContext false
                }
                
                // forceSleepTime and the recovery base below read the clock separately, so the two
                // can differ by a few milliseconds.
                child.forceSleepTime = System.currentTimeMillis()

                child.inForceRest = 1
                // 计算恢复时间：当前时间 + durationMinutes 分钟（转换为毫秒）
                val recoveryTime = System.currentTimeMillis() + (durationMinutes * 60 * 1000)
                // For example, durationMinutes 30 adds 30 * 60 * 1000 = 1,800,000 ms to the
                // current time.
                child.recoveryUseTime = recoveryTime
                
                Log.d(TAG, "设置强制休息：childId=${child.cid}, duration=${durationMinutes}分钟, recoveryTime=${child.recoveryUseTime}")
                // 刷新内存中的孩子数据使 StateFlow 收到值变化的推送
                _currentChild.value = child.copy()
                Log.d(TAG, "已刷新当前孩子缓存：childId=${child.cid}")

                // 保存到数据库
                childrenArchivesRepository.updateChildrenArchives(child)

                // 同步强制休息状态到服务端
                val result = childrenArchivesRepository.syncForceSleep(
                    HttpForceSleepSyncEntity(
                        deviceId = StdIDCache.getDUID(BaseApp.getInstance().context),
                        forcedRestEndTime = DateExt.timeStamp2Date(recoveryTime, "yyyy-MM-dd")+ "T" + DateExt.timeStamp2Date(recoveryTime, "HH:mm:ss"),
                        uuid = uuid,
                    )
                )

                val res = if(result is Result.Success &&  result.data)true else false

                Log.d(TAG, "setCurrentChildForceRest: success=$res")
                true
            } catch (e: Exception) {
                Log.e(TAG, "setCurrentChildForceRest: failed", e)
                false
            }
        }
    }
    
    /**
     * 取消当前孩子强制休息
     * @return Boolean 操作是否成功
     */
    suspend fun cancelCurrentChildForceRest(): Boolean {
        // Clears the rest flag and the recovery time, publishes a copy, writes the row, then asks
        // the repository to reset the single-use time for the same cid; an exception at any step
        // returns false with the earlier steps already done.
        return withContext(Dispatchers.IO) {
            try {
                _currentChild.value?.let { child ->
                    child.inForceRest = 0
                    Log.d(TAG, "取消强制休息：childId=${child.cid}")
                    child.recoveryUseTime = 0
                    // 刷新内存中的孩子数据使 StateFlow 收到值变化的推送
                    _currentChild.value = child.copy()
                    // 保存到数据库
                    childrenArchivesRepository.updateChildrenArchives(child)
                    // 重置单次使用时间（使用当前孩子的 ID）
                    childrenArchivesRepository.resetSingleTime(child.cid)
                    Log.d(TAG, "cancelCurrentChildForceRest: success")
                    true
                } ?: run {
                    Log.e(TAG, "cancelCurrentChildForceRest: no current child")
                    false
                }
            } catch (e: Exception) {
                Log.e(TAG, "cancelCurrentChildForceRest: failed", e)
                false
            }
        }
    }
    
    /**
     * 检查当前孩子是否在强制休息中
     * @return Boolean 当前是否在强制休息
     */
    fun isCurrentChildInForceRest(): Boolean {
        // Both conditions must hold, so a rest whose recovery time has passed reads as over even
        // while inForceRest is still 1; for example, recoveryUseTime 1000 with the clock at 2000
        // gives false.
        val child = _currentChild.value ?: run {
            Log.w(TAG, "isCurrentChildInForceRest: no current child")
            return false
        }
        val currentTime = System.currentTimeMillis()
        // 强制休息状态：inForceRest == 1 且 recoveryUseTime > 当前系统时间
        val isInRest = child.inForceRest == 1 && child.recoveryUseTime > currentTime
        
        Log.d(TAG, "isCurrentChildInForceRest: childId=${child.cid}, isInRest=$isInRest, recoveryTime=${child.recoveryUseTime}")
        return isInRest
    }
    
    /**
     * 获取当前孩子强制休息的恢复时间
     * @return Long 恢复时间戳，0表示未设置恢复时间
     */
    fun getCurrentChildForceRestRecoveryTime(): Long {
        // Unlike isCurrentChildInForceRest, this does not compare with the clock: with inForceRest
        // 1 it returns recoveryUseTime even after that moment has passed, and it gives 0 when the
        // flag is off or no child is held.
        return _currentChild.value?.let { child ->
            if (child.inForceRest == 1) {
                child.recoveryUseTime
            } else {
                0
            }
        }?: 0
    }

    
    
    // ==================== 头像加载相关方法 ====================
    
       /**
        * 获取孩子头像资源（不带加载功能）
        * @param child 孩子实体
        */
       fun getChildAvatarResource(child: ChildrenArchivesEntity?): Any {
           // Passes the given child on as it is; the current-child variants below go through
           // getCurrentChild, so for a guest AvatarService receives the copy with grade 256.
           return avatarService.getChildAvatarResource(child)
       }

       fun getCurrentChildAvatarResource(): Any {
           return avatarService.getChildAvatarResource(getCurrentChild())
       }
       
       /**
        * 获取头像占位图资源ID
        */
       fun getAvatarPlaceholder(): Int {
           return avatarService.getPlaceholder()
       }
       
       /**
        * 获取头像错误图资源ID
        */
       fun getAvatarError(): Int {
           return avatarService.getError()
       }
       
       /**
        * 加载孩子头像到 ImageView
        * @param context Context
        * @param child 孩子实体
        * @param imageView 目标 ImageView
        * @param requestOptions 自定义加载选项（可选）
        */
       fun loadChildAvatar(
           context: Context,
           child: ChildrenArchivesEntity?,
           imageView: ImageView,
           requestOptions: RequestOptions? = null
       ) {
           avatarService.loadChildAvatar(context, child, imageView, requestOptions)
       }

       fun loadCurrentChildAvatar(
           context: Context,
           imageView: ImageView,
           requestOptions: RequestOptions? = null
       ) {
           // Uses getCurrentChild rather than the raw state, so loading for a guest sees the fixed
           // guest grade; with no child held, AvatarService receives null.
           avatarService.loadChildAvatar(context, getCurrentChild(), imageView, requestOptions)
       }
       
       /**
        * 加载孩子头像并转换为 Drawable
        * @param context Context
        * @param child 孩子实体
        * @param requestOptions 自定义加载选项（可选）
        * @param callback 加载完成后的回调
        */
       fun loadChildAvatarToDrawable(
           context: Context,
           child: ChildrenArchivesEntity?,
           requestOptions: RequestOptions? = null,
           callback: (Drawable) -> Unit  // callback 参数不能为空
       ) {
           avatarService.loadChildAvatarToDrawable(context, child, requestOptions, callback)
       }

       fun loadCurrentChildAvatarToDrawable(
           context: Context,
           requestOptions: RequestOptions? = null,
           callback: (Drawable) -> Unit  // callback 参数不能为空
       ) {
           // Same source as loadCurrentChildAvatar; the callback type is non-null, so a caller
           // must always supply one.
           avatarService.loadChildAvatarToDrawable(context, getCurrentChild(), requestOptions, callback)
       }
}
