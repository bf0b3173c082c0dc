/*
 * From a sticky, unbound Android service, keeps a child's device-time and per-app quotas enforced.
 * onCreate builds the timer manager and floating-window coordinator and registers for EventBus and
 * for screen and date broadcasts. It then starts, on an IO coroutine, the study-center session,
 * the periodic check, the child-switch listener and a first check. Main-thread EventBus handlers
 * turn app, window, screen, quota and time-grant events into calls on the two session services and
 * the coordinator. The timers and most handlers end in onCheckChildUsage, which checks the device
 * quota first and third-party quotas only when it passes; denials open the rest page or a
 * countdown dialog.
 */
package com.oplus.studycenter.main.session.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.applist.event.AppListEvent
import com.oplus.studycenter.applist.event.AppListEventManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ApplyForNewTimeMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ChildUsageMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.FinishCannotUseMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ForceRestStartedMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.ScreenEvent
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.main.R
import com.oplus.studycenter.main.session.model.Scene
import com.oplus.studycenter.main.session.monitor.StudyCenterAppMonitor
import com.oplus.studycenter.main.session.monitor.event.AppBackgroundEvent
import com.oplus.studycenter.main.session.monitor.event.AppEnterEvent
import com.oplus.studycenter.main.session.monitor.event.AppExitEvent
import com.oplus.studycenter.main.session.monitor.event.ZoomStateChangedEvent
import com.oplus.studycenter.main.session.service.event.CytaLiaQuotaEvent
import com.oplus.studycenter.main.session.service.event.ThirdPartyAppQuotaEvent
import com.oplus.studycenter.main.ui.dialog.ThirdAppCountDownDialog
import com.oplus.studycenter.main.ui.service.manager.CoroutineTimerManager
import com.oplus.studycenter.main.ui.service.manager.ExtraTimeApplyHandler
import com.oplus.studycenter.main.ui.service.manager.FloatingWindowCoordinator
import com.oplus.studycenter.main.ui.service.manager.FloatingWindowManager
import com.oplus.studycenter.main.viewmodel.AppViewModel
import com.oplus.studycenter.usage.control.api.ITimeControlService
import com.oplus.studycenter.usage.control.api.model.DevicePermissionResult
import com.oplus.studycenter.usage.control.api.model.QuotaType
import com.oplus.studycenter.usage.control.api.model.RestPageType
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import com.oplus.studycenter.usercenter.ui.widge.CanUseTimeSelectDialog
import com.oplus.studycenter.usercenter.utils.DurationFormatter
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent

/**
 * 学习空间设备级任务调度服务
 *
 * 职责：
 * 1. 异步监听外部事件（EventBus、屏幕变化等）
 * 2. 协调所有会话管理器（场景会话、三方APP会话）
 * 3. 管理定时任务（使用时间检查、时段边界检查等）
 * 4. 管理全局UI状态（FloatingWindow、UI导航等）
 */
class DeviceTaskService: Service() {

    /**
     * TAG marks every log line of this service. STUDY_CENTER_PACKAGE is the one package name that
     * determineScene maps to Scene.STUDY_CENTER; every other name is treated as a third-party app.
     */
    companion object {
        private const val TAG = "DeviceTaskService"
        
        // StudyCenter包名常量
        const val STUDY_CENTER_PACKAGE = "com.oplus.studycenter"
    }

    // 协程运行域
    private val job = SupervisorJob()
    /**
     * All background work runs here on Dispatchers.IO. The SupervisorJob keeps a failing child
     * coroutine from cancelling its siblings. onDestroy cancels job, which stops every coroutine
     * launched on this scope. The same scope is handed to CoroutineTimerManager and
     * FloatingWindowCoordinator in onCreate.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    
    // 统一的定时器管理器
    private lateinit var timerManager: CoroutineTimerManager

    /**
     * Koin's inject delegates resolve each dependency on first access, not when the service is
     * constructed. The app monitor is internal. It is read here for the map of active third-party
     * apps and their window modes, and it is stopped in releaseAllResources.
     */
    internal val cytaLiaAppMonitor: StudyCenterAppMonitor by KoinJavaComponent.inject(StudyCenterAppMonitor::class.java)
    private val cytaLiaSessionService: CytaLiaSessionService by KoinJavaComponent.inject(CytaLiaSessionService::class.java)
    private val thirdPartyAppSessionService: ThirdPartyAppSessionService by KoinJavaComponent.inject(ThirdPartyAppSessionService::class.java)
    private val childrenManager: ChildrenManager by KoinJavaComponent.inject(ChildrenManager::class.java)
    private val userModeManager: UserModeManager by KoinJavaComponent.inject(UserModeManager::class.java)
    private val usageStatsService: IUsageStatsService by KoinJavaComponent.inject(IUsageStatsService::class.java)
    private val timeControlService: ITimeControlService by KoinJavaComponent.inject(ITimeControlService::class.java)
    private val appListRepository: AppListRepository by KoinJavaComponent.inject(AppListRepository::class.java)
    private val childrenArchivesRepository: ChildrenArchivesRepository by KoinJavaComponent.inject(ChildrenArchivesRepository::class.java)
    /**
     * Built lazily, on the first ApplyForNewTimeMessageEvent, with this service as context and the
     * same injected repositories and services. If no extra-time request ever arrives, the handler
     * is never created.
     */
    private val extraTimeApplyHandler: ExtraTimeApplyHandler by lazy {
        ExtraTimeApplyHandler(
            context = this,
            appListRepository = appListRepository,
            childrenArchivesRepository = childrenArchivesRepository,
            usageStatsService = usageStatsService,
            timeControlService = timeControlService
        )
    }
    /**
     * Assigned in onCreate before EventBus registration and before any coroutine is launched, so
     * handlers and checks find it initialized once events can arrive.
     */
    private lateinit var floatingWindowCoordinator: FloatingWindowCoordinator
    
    // 当前屏幕是否亮起
    private var screenOn = true
    
    // 记录上次选中的学员ID，用于检测学员切换
    private var previousChildId: Long? = null

    // 亮屏后是否需要立即检查并重启定时检查器
    private var needImmediateCheckOnScreenOn = false

    // 系统广播：亮屏/息屏发出 ScreenEvent（本服务与 SyncDataService 接收），日期变化时重置当日配额
    private val systemReceiver = object : BroadcastReceiver() {
        // ACTION_DATE_CHANGED starts the new-day reset. The only other registered actions are
        // screen on and screen off, so every other broadcast becomes a ScreenEvent whose flag is
        // true only for ACTION_SCREEN_ON. Posting through EventBus means onScreenEvent below
        // handles it on the main thread.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_DATE_CHANGED) onDayChanged()
            else EventBus.getDefault().post(ScreenEvent(intent.action == Intent.ACTION_SCREEN_ON))
        }
    }

    // 默认展示的应用包名
    val initShowApp = arrayOf(
        "com.coloros.alarmclock",
        "com.coloros.calculator",
        "com.coloros.note",
        "com.coloros.calendar"
    )

    /**
     * Returning null makes the service unbindable; it runs only as a started service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    
    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * and its whole setup again. The intent, flags and startId are not read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * Order matters here. timerManager and floatingWindowCoordinator are built before EventBus
     * registration, because the handlers call them as soon as events arrive. The session, timers
     * and listeners start only after registration and the receiver are in place.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        
        // 初始化定时器管理器
        timerManager = CoroutineTimerManager(scope)
        
        // 初始化浮窗系统
        floatingWindowCoordinator = FloatingWindowCoordinator(FloatingWindowManager(this), timerManager, scope)
        
        // 注册EventBus（如果还没注册）
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same instance registers twice, so isRegistered is checked
            // first.
            EventBus.getDefault().register(this)
        }
        
        // The whitelist flow is collected on its own coroutine, so this call returns at once.
        startAppListFlow()
        // One receiver covers screen on, screen off and date change; onDestroy unregisters it.
        registerReceiver(systemReceiver, IntentFilter(Intent.ACTION_SCREEN_ON).apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_DATE_CHANGED)
        })

        // Inside this coroutine, startCytaLiaSession suspends until CytaLiaSessionService.onEnter
        // returns, so the periodic timer starts only after the session is entered.
        // setupChildSwitchListener and triggerInitialQuotaCheck each launch their own coroutine.
        // As a result, the first check does not wait for the timer's first tick and can run
        // alongside the child listener's first emission.
        scope.launch {
            // 启动StudyCenter场景会话（使用Service）
            startCytaLiaSession()
            // 启动定时任务
            startTimers()
            // 监听学员切换
            setupChildSwitchListener()
            // 立即检查配额并启动浮窗（不等待定时器）
            triggerInitialQuotaCheck()
        }

    }

    /**
     * Teardown order: the study-center session is ended first, while its service is still live.
     * job.cancel then stops the scope's coroutines. releaseAllResources frees the timers, the
     * coordinator, the monitor and both session services. Only after that are the receiver and
     * EventBus unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        
        // 结束StudyCenter会话（使用Service）
        endCytaLiaSession()
        
        // Once this runs, any scope.launch made by a late handler creates an already-cancelled
        // coroutine whose body does not run; synchronous handler code still runs.
        job.cancel()
        
        // 释放资源
        releaseAllResources()
        unregisterReceiver(systemReceiver)
        
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    
    // ==================== 事件监听 ====================
    
    /**
     * 监听App进入事件
     *
     * 线程模式：MAIN (UI线程)
     * 
     * 执行流程：
     * 1. 使用determineScene判断是StudyCenter还是三方APP
     * 2. CytaLia → CytaLiaSessionService.resumeSession()
     * 3. 三方APP → 已有会话则 resumeSession()，否则 ThirdPartyAppSessionService.onEnter()
     * 4. 自动调用检查配额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppEnterEvent(event: AppEnterEvent) {
        // 使用 determineScene 判断场景
        val scene = determineScene(event.packageName)
        
        Log.d(TAG, "onAppEnterEvent: package=${event.packageName}, scene=$scene")

        // determineScene maps only the exact study-center package to STUDY_CENTER and every other
        // package to THIRD_PARTY_APP.
        when (scene) {
            // Re-entering the study center resumes its session. Only when third-party sessions are
            // still active does it also re-query today's real-time usage and run the device check
            // and then the third-party check in the background.
            Scene.STUDY_CENTER -> {
                // 场景期间的再次进入，执行 PAUSED→ACTIVE 状态转换
                cytaLiaSessionService.resumeSession()
                
                Log.w(TAG, "onAppEnterEvent: CytaLia event, but should be handled in onCreate")
                
                // 业务逻辑：检查三方APP（如果有）
                if (thirdPartyAppSessionService.hasActiveApps()) {
                    Log.d(TAG, "onAppEnterEvent: CytaLia entered with ${thirdPartyAppSessionService.getActiveAppCount()} active apps")
                    scope.launch {
                        // With no current child the let block is skipped and no check runs.
                        childrenManager.getCurrentChild()?.let { child ->
                            val totalUsageSeconds = usageStatsService.queryRealTimeUsage(child.cid)
                            checkCytaLiaQuota(totalUsageSeconds)
                            checkThirdPartyAppQuotas()
                        }
                    }
                }
            }
            
            Scene.THIRD_PARTY_APP -> {
                Log.d(TAG, "onAppEnterEvent: THIRD_PARTY_APP - calling onEnter for ${event.packageName}")
                
                // 检查是否是从后台恢复的会话（执行 PAUSED→ACTIVE 状态转换）
                val existingSession = thirdPartyAppSessionService.getSessionInfo(event.packageName)
                // An existing session means the app is returning from the background, so it is
                // resumed and rechecked. The return skips onEnter, so no second session is opened
                // for the same package.
                if (existingSession != null) {
                    // 已存在会话，说明是从后台恢复，转换状态
                    Log.d(TAG, "onAppEnterEvent: ${event.packageName} session exists (was backgrounded), resuming")
                    thirdPartyAppSessionService.resumeSession(event.packageName)
                    scope.launch {
                        checkSingleThirdPartyAppQuotaWithRetry(event.packageName)
                    }
                    return
                }
                
                // 首次进入，调用 onEnter
                scope.launch {
                    // These timestamps only feed the two elapsed-time log lines.
                    val startTime = System.currentTimeMillis()
                    // onEnter is awaited on this IO coroutine. The quota check below runs only
                    // after onEnter reports success, since checkSingleThirdPartyAppQuotaWithRetry
                    // expects the entered state to show through shouldCheckQuota.
                    val enterSuccess = thirdPartyAppSessionService.onEnter(event)
                    val enterCost = System.currentTimeMillis() - startTime
                    
                    Log.d(TAG, "onAppEnterEvent: onEnter completed. success=$enterSuccess, elapsed=${enterCost}ms")
                    
                    if (!enterSuccess) {
                        Log.e(TAG, "onAppEnterEvent: onEnter failed, skip checkQuota")
                        return@launch
                    }
                    
                    // 只有 onEnter 成功后才调用 checkQuota
                    checkSingleThirdPartyAppQuotaWithRetry(event.packageName)
                    
                    val totalCost = System.currentTimeMillis() - startTime
                    Log.d(TAG, "onAppEnterEvent: completed for ${event.packageName}, totalElapsed=${totalCost}ms")
                }
            }
            
            Scene.OTHER -> {
                // 其他场景，忽略
                Log.d(TAG, "onAppEnterEvent: OTHER scene, ignore")
            }
        }
    }

    /**
     * 监听App进入后台事件
     *
     * 线程模式：MAIN (UI线程)
     * 
     * 执行流程：
     * 1. 接收应用进入后台事件
     * 2. 将该应用的会话转换为 PAUSED 状态，暂停计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackgroundEvent(event: AppBackgroundEvent) {
        // No determineScene call here. Every backgrounded package name goes to pauseSession of the
        // third-party session service, and onAppEnterEvent resumes it through the existing-session
        // branch.
        Log.d(TAG, "onAppBackgroundEvent: ${event.packageName} → pause session")
        
        // 直接转换为 PAUSED 状态，暂停计时
        thirdPartyAppSessionService.pauseSession(event.packageName)
    }

    /**
     * Mirrors onAppEnterEvent on exit. The study center only pauses its session. A third-party app
     * has its session ended and its floating countdown cleared, and then its window mode decides
     * whether its zoom window is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExitEvent(event: AppExitEvent) {
        // 使用 determineScene 判断场景
        val scene = determineScene(event.packageName)
        
        Log.d(TAG, "onAppExitEvent: package=${event.packageName}, scene=$scene")

        when (scene) {
            Scene.STUDY_CENTER -> {
                // 暂停会话计时
                cytaLiaSessionService.pauseSession()
                
                Log.w(TAG, "onAppExitEvent: CytaLia event, but should be handled in onDestroy")
            }
            
            Scene.THIRD_PARTY_APP -> {
                // 三方APP退出处理
                thirdPartyAppSessionService.onExit(event.packageName)
                
                // 清除浮窗倒计时
                floatingWindowCoordinator.clearThirdPartyAppCountdown(event.packageName)
                
                // 检查是否是悬浮窗应用，如果是则关闭浮窗
                // 对于悬浮窗应用，需要关闭浮窗；对于全屏应用，直接清除状态即可
                val state = cytaLiaAppMonitor.getActiveThirdPartyApps()[event.packageName]
                // A package missing from the monitor's map gets mode 0, which is neither 100 nor
                // 2, so its zoom window is left alone. Example: windowMode 1 only logs the skip,
                // while 100 or 2 closes that package's window.
                val windowMode = state?.windowMode ?: 0
                
                // 100=小窗, 2=侧边栏
                if (windowMode == 100 || windowMode == 2) {
                    closeSpecificAppZoomWindow(event.packageName)
                    Log.d(TAG, "onAppExitEvent: closeSpecificAppZoomWindow called for ${event.packageName} (windowMode=$windowMode)")
                } else {
                    Log.d(TAG, "onAppExitEvent: skip closeSpecificAppZoomWindow for ${event.packageName} (windowMode=$windowMode, not floating)")
                }
            }
            
            Scene.OTHER -> {
                // 其他场景，忽略
                Log.d(TAG, "onAppExitEvent: OTHER scene, ignore")
            }
        }
    }
    
    /**
     * 处理小窗状态变化事件
     *
     * 线程模式：MAIN (UI线程)
     * 
     * 执行流程：
     * 1. 接收 ZoomStateChangedEvent
     * 2. 判断是否是小窗/悬浮窗关闭事件（isZoomMode=false 且 windowType=0）
     * 3. 如果是，调用 thirdPartyAppSessionService.onExit() 清除状态
     * 4. 同时调用 floatingWindowCoordinator.clearThirdPartyAppCountdown() 清除倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZoomStateChangedEvent(event: ZoomStateChangedEvent) {
        Log.d(TAG, "onZoomStateChangedEvent: package=${event.packageName}, isZoomMode=${event.isZoomMode}, windowType=${event.windowType}")
        
        // 场景1：小窗/悬浮窗关闭
        // 条件：isZoomMode=false 且 windowType=0（未知窗口类型，可能是关闭事件）
        val shouldClearState = !event.isZoomMode && event.windowType == 0
        
        // Only the pair isZoomMode=false and windowType=0 counts as a closed floating window.
        // isZoomMode=false with windowType=1, or any event with isZoomMode=true, changes nothing.
        // Unlike onAppExitEvent, this path closes no zoom window; it only ends the session and
        // clears the countdown.
        if (shouldClearState) {
            Log.d(TAG, "  → 悬浮窗关闭，视为应用退出，清除状态")
            
            // 清除三方APP会话状态
            thirdPartyAppSessionService.onExit(event.packageName)
            
            // 清除浮窗倒计时
            floatingWindowCoordinator.clearThirdPartyAppCountdown(event.packageName)
            
            Log.d(TAG, "  → 已清除应用状态: ${event.packageName}")
        }
    }

    /**
     * 监听屏幕状态变化
     *
     * 线程模式：MAIN (UI线程)
     * 
     * 执行流程：
     * 1. 接收屏幕状态变化事件
     * 2. 息屏时暂停会话计时和浮窗倒计时
     * 3. 亮屏时恢复会话计时和浮窗倒计时，如有需要立即检查配额并重启定时检查器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreenEvent(event: ScreenEvent) {
        // The previous value is kept so that only real transitions act. A second ScreenEvent with
        // the same state just rewrites screenOn and does nothing else.
        val oldScreenOn = screenOn
        screenOn = event.isScreenOn
        
        Log.d(TAG, "onScreenEvent: isScreenOn=${event.isScreenOn}")
        
        // Screen on: the study-center session, all third-party sessions and both floating
        // countdowns resume before any pending recheck is considered.
        if (event.isScreenOn && !oldScreenOn) {
            // 屏幕亮起 - 恢复会话计时
            cytaLiaSessionService.resumeSession()
            thirdPartyAppSessionService.resumeAllSessions()
            
            // 恢复浮窗倒计时
            floatingWindowCoordinator.resumeCytaLiaCountdown()
            floatingWindowCoordinator.resumeThirdPartyAppCountdown()
            
            // jumpToCannotUseActivity sets this flag when it cancels the periodic timer for a rest
            // page. The flag is honoured only once the rest page is no longer marked running.
            // While the page still runs, the flag stays set and the next screen-on tries again.
            if (needImmediateCheckOnScreenOn) {
                // 跳转休息页时取消了定时检查器，需要亮屏后重启
                if (!AppViewModel.instance.isCannotUseActivityRunning) {
                    // The flag is cleared on the main thread, then one immediate check runs on IO.
                    // The periodic timer is restarted only if it is not already running, so a live
                    // timer is not started a second time.
                    needImmediateCheckOnScreenOn = false
                    scope.launch {
                        onCheckChildUsage()
                        // 重启定时检查器
                        if (!timerManager.isChildUsageCheckTimerRunning()) {
                            timerManager.startChildUsageCheckTimer(
                                onCheck = { onCheckChildUsage() }
                            )
                            Log.d(TAG, "onScreenEvent: 亮屏后重启定时检查器")
                        }
                    }
                }
            }
        } else if (!event.isScreenOn && oldScreenOn) {
            // 屏幕熄灭 - 暂停会话计时
            cytaLiaSessionService.pauseSession()
            // Screen off: timing and countdowns pause. onCheckChildUsage also returns early while
            // screenOn is false, so periodic ticks during this time do no work.
            thirdPartyAppSessionService.pauseAllSessions()
            
            // 暂停浮窗倒计时
            floatingWindowCoordinator.pauseCytaLiaCountdown()
            floatingWindowCoordinator.pauseThirdPartyAppCountdown()

        }
    }
    
    /**
     * 监听StudyCenter配额事件
     * 
     * 线程模式：MAIN (UI线程)
     * 
     * 如果配额不通过，重新检查配额并跳转到恢复界面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCytaLiaQuotaEvent(event: CytaLiaQuotaEvent) {
        Log.d(TAG, "onCytaLiaQuotaEvent: isAllowed=${event.isAllowed}, reason=${event.denialReason}")
        
        // An allowed event is only logged. A denied one is not acted on from its own fields.
        // Instead, checkQuota is run again for a full DevicePermissionResult, and a null result
        // does nothing. handleRestPageNavigation still skips if the fresh result is allowed or the
        // user is not in login mode.
        if (!event.isAllowed) {
            // 配额不通过，跳转到恢复界面
            scope.launch {
                val permission = cytaLiaSessionService.checkQuota()
                if (permission != null) {
                    handleRestPageNavigation(permission, "学习空间")
                }
            }
        }
    }
    
    /**
     * 监听三方APP配额事件
     * 
     * 线程模式：MAIN (UI线程)
     * 
     * 根据应用窗口模式和活跃应用数量决定处理策略。
     * 
     * 处理逻辑：
     * 
     * 场景A：全屏应用倒计时结束
     *   1. 显示倒计时弹窗（用户点击后可进入配时页面）
     *   2. 关闭该应用的悬浮窗
     *   3. 返回学习空间
     *   4. 其他悬浮窗应用可继续运行（独立计时）
     * 
     * 场景B：悬浮窗应用倒计时结束
     *   1. 显示倒计时弹窗（用户点击后可进入配时页面）
     *   2. 检查是否还有其他活跃的三方应用
     *   3. 如果有其他活跃应用：关闭当前应用的悬浮窗，其他应用继续运行
     *   4. 如果没有其他活跃应用：返回学习空间
     * 
     * 窗口模式判断：
     *   - 1: 全屏应用
     *   - 100 或 2: 悬浮窗应用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdPartyAppQuotaEvent(event: ThirdPartyAppQuotaEvent) {
        Log.d(TAG, "onThirdPartyAppQuotaEvent: package=${event.packageName}, isAllowed=${event.isAllowed}, reason=${event.denialReason}")
        
        if (!event.isAllowed) {
            val packageName = event.packageName
            val activeApps = cytaLiaAppMonitor.getActiveThirdPartyApps()
            val appState = activeApps[packageName]
            // Unknown packages get 0, so only an exact 1 takes the full-screen branch; 0, 2 and
            // 100 all take the floating branch. Example: package A in mode 100 with B also active
            // gets the dialog and only A's zoom window closed. A alone gets the dialog and a
            // return to MainActivity.
            val windowMode = appState?.windowMode ?: 0  // 统一从state获取
            
            Log.d(TAG, "  → packageName=$packageName, windowMode=$windowMode (1=全屏, 100=小窗, 2=侧边栏)")
            Log.d(TAG, "  → 活跃app数量=${activeApps.size}, 列表: ${activeApps.keys.joinToString()}")
            
            // 统一处理：场景A（全屏）和场景B（悬浮窗）都展示倒计时弹窗
            if (windowMode == 1) {
                // 场景A：全屏应用，返回学习空间
                Log.d(TAG, "  → [场景A] 全屏应用倒计时结束，执行返回学习空间")
                
                // 显示三方APP倒计时弹窗（等待用户点击）
                // 用户确认后显示时间选择弹窗
                showThirdPartyAppDialog(packageName)
                
                // 关闭该应用的悬浮窗
                closeSpecificAppZoomWindow(packageName)
                
                // 返回学习空间
                navigateToMain()
                
                // 其他悬浮窗应用继续运行（如果有的话）
                Log.d(TAG, "  → 已返回学习空间，其他悬浮窗应用继续运行")
            } else {
                // 场景B：悬浮窗应用倒计时结束
                Log.d(TAG, "  → [场景B] 悬浮窗应用倒计时结束，检查其他活跃应用")
                
                // 检查是否还有其他三方APP会话
                val hasOtherThirdPartyApps = activeApps.filter { (key, _) -> key != packageName }.isNotEmpty()
                
                Log.d(TAG, "  → hasOtherActiveApps=$hasOtherThirdPartyApps, otherCount=${activeApps.filter { it.key != packageName }.size}")

                // 显示三方APP倒计时弹窗（等待用户点击）
                showThirdPartyAppDialog(packageName)

                // Other apps means any key in the monitor's map besides this package, whatever its
                // window mode.
                if (hasOtherThirdPartyApps) {
                    // 还有其他活跃应用，精确关闭当前应用的悬浮窗
                    closeSpecificAppZoomWindow(packageName)
                    
                    Log.d(TAG, "  → 精确关闭悬浮窗: $packageName")
                    Log.d(TAG, "  → 其他活跃应用将继续运行: ${activeApps.filter { it.key != packageName }.keys.joinToString()}")
                } else {
                    // 场景：只有当前这一个应用，全部结束，返回学习空间
                    navigateToMain()
                    Log.d(TAG, "  → 所有应用已结束，返回学习空间")
                }
            }
        }
    }

    /**
     * 监听使用时间配置变更（用于配时后立即生效）
     *
     * 线程模式：MAIN (UI线程)
     *
     * 执行流程：
     * 1. 接收配置变更事件（可能来自跳过休息）
     * 2. 清除使用时间配置缓存
     * 3. 立即执行配额检查，无需等待下次定时检查
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUseTimeConfigChanged(event: MessageEvent) {
        // This handler and onLocalExtraTimeGranted both subscribe to MessageEvent, so each filters
        // by type. Here only type 88 continues; every other type returns at once.
        when (event.type) {
            88 -> {}
            else -> return
        }

        Log.d(TAG, "onUseTimeConfigChanged: 配置已修改（可能是跳过休息），清除缓存并立即检查")

        // The config cache is cleared before onCheckChildUsage so the device check reads the new
        // configuration. The third-party check below runs whenever apps are active, whatever the
        // device check decided.
        scope.launch {
            try {
                // 1. 清除缓存
                cytaLiaSessionService.clearConfigCache()

                // 2. 立即检查配额（会使用新配置）
                onCheckChildUsage()

                // 3. 如果有活跃的三方APP，也要检查
                if (thirdPartyAppSessionService.hasActiveApps()) {
                    Log.d(TAG, "onUseTimeConfigChanged: 检测到活跃三方APP，重新检查配额")
                    checkThirdPartyAppQuotas()
                }

                // setIsSkippedRest(false) runs on the main thread after the checks;
                // onApplyForMessageEvent sets the same flag to true after a successful grant. An
                // exception in any earlier step is logged, and the flag is left unchanged.
                withContext(Dispatchers.Main) {
                    AppViewModel.instance.setIsSkippedRest(false)
                }

                Log.d(TAG, "配置更新完成，已应用新配置")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to handle config change", e)
            }
        }
    }

    /**
     * The rest page granted the child more time on the device (MessageEvent 25, src = the time it
     * lasts until, ms): saved as extra time of the device quota, the rest page closes and the
     * quotas are checked again, so the countdown goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalExtraTimeGranted(event: MessageEvent) {
        if (event.type != 25) return
        // A src that is not a Long falls back to fifteen minutes from now, 15 * 60 * 1000 ms.
        val until = event.src as? Long ?: (System.currentTimeMillis() + 15 * 60 * 1000L)
        scope.launch {
            val child = childrenManager.getCurrentChild() ?: return@launch
            // Whole seconds left until the deadline. For example, a deadline 600000 ms ahead gives
            // 600, and integer division drops any fraction of a second.
            val seconds = (until - System.currentTimeMillis()) / 1000
            // extra time already used is gone, as if never granted: this grant counts from now
            if (seconds > 0 && timeControlService.getRemainingTime(child.cid, QuotaType.DEVICE) == 0L) timeControlService.clearExtraTime(child.cid)
            // Only a positive span that addExtraTime accepts closes the rest page. A past deadline
            // or a refused add leaves the page open and the timers untouched.
            if (seconds <= 0 || !timeControlService.addExtraTime(child.cid, QuotaType.DEVICE, seconds)) return@launch
            finishRestPageAndCheck()
        }
    }

    /** 关闭休息页，立即检查配额并重启定时检查器（申请到时间、休息结束、新的一天） */
    private suspend fun finishRestPageAndCheck() {
        // The running flag is cleared and FinishCannotUseMessageEvent is posted on the main thread
        // before the check. This order matters because onCheckChildUsage skips while a rest page
        // of non-zero type is marked running. After that, any pending screen-on recheck is
        // dropped, one check runs, and the periodic timer restarts if it had been cancelled.
        withContext(Dispatchers.Main) {
            AppViewModel.instance.isCannotUseActivityRunning = false
            EventBus.getDefault().post(FinishCannotUseMessageEvent())
        }
        needImmediateCheckOnScreenOn = false
        onCheckChildUsage()
        if (!timerManager.isChildUsageCheckTimerRunning()) {
            timerManager.startChildUsageCheckTimer(onCheck = { onCheckChildUsage() })
        }
    }

    /** 新的一天：学习空间的会话在日期变化处重新开始，重置当日配额，当日时长用完的休息页关闭并重新检查 */
    private fun onDayChanged() = scope.launch {
        // Returns the launched Job. The steps run in order on IO. First the study-center session
        // handles the new day, then the daily quota is reset. Only then, if a rest page of type 1
        // is showing, is it closed and a fresh check run against the reset quota.
        cytaLiaSessionService.onDayChanged()
        timeControlService.resetDailyQuota()
        if (AppViewModel.instance.isCannotUseActivityRunning && AppViewModel.instance.runningCanNotUseType == 1) {
            finishRestPageAndCheck()
        }
    }

    /**
     * 监听申请额外时间事件
     *
     * 线程模式：MAIN (UI线程)
     * 
     * 为当前学员申请额外使用时间，成功后立即重新检查配额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyForMessageEvent(event: ApplyForNewTimeMessageEvent) {
        Log.d(TAG, "onApplyForMessageEvent: pkgName=${event.pkgName}, time=${event.time}秒")
        scope.launch {
            val currentChild = childrenManager.getCurrentChild()
            // Without a current child no request is made.
            if (currentChild == null) {
                Log.e(TAG, "onApplyForMessageEvent: currentChild is null")
                return@launch
            }

            // The grant for this package and number of seconds goes through ExtraTimeApplyHandler.
            // On success, usage is checked again before setIsSkippedRest(true) runs on the main
            // thread. On failure, only the handler's message is logged.
            val result = extraTimeApplyHandler.handleApplyForExtraTime(
                pkgName = event.pkgName,
                applyTimeSeconds = event.time,
                currentChildrenArchive = currentChild
            )

            Log.d(TAG, "result: success=${result.success}, message=${result.message}")
            if (result.success) {
                // 重新检查配额
                onCheckChildUsage()
                // 申请成功后在主线程更新状态
                withContext(Dispatchers.Main) {
                    AppViewModel.instance.setIsSkippedRest(true)
                }
            } else {
                Log.e(TAG, "申请额外时间失败: ${result.message}")
            }
        }
    }

    /**
     * 监听倒计时休息开始事件
     *
     * 线程模式：MAIN (UI线程)
     *
     * 处理流程：
     * 1. 异步设置学员的休息状态
     * 2. 设置成功后立即重新检查配额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForceRestStartedMessageEvent(event: ForceRestStartedMessageEvent) {
        Log.d(TAG, "onForceRestStartedMessageEvent")
        val durationMinutes = event.durationMinutes
        val uuid = event.uuid
        // The duration and the uuid must both be present; either one being null ends the handler
        // before any coroutine is launched.
        if (durationMinutes == null || uuid == null) {
            Log.d(TAG, "onForceRestStartedMessageEvent durationMinutes == null || uuid == null")
            return
        }
        scope.launch {
            // A check follows only when setForceRest reports success, so the new rest state takes
            // effect at once instead of on the next timer tick.
            val setSuccess = cytaLiaSessionService.setForceRest(durationMinutes, uuid)
            if (setSuccess) {
                onCheckChildUsage()
            }
        }
    }

    // ==================== 定时任务管理 ====================

    private fun startTimers() {
        // 启动统一的检查定时器(自动处理三方APP是否存在)
        timerManager.startChildUsageCheckTimer(
            onCheck = { onCheckChildUsage() }
        )
        
        Log.d(TAG, "All timers started")
    }

    /**
     * 统一的使用时间检查方法
     *
     * 执行逻辑：
     * 1. 息屏，或休息页正在显示且类型不为0时，跳过检查
     * 2. 查询当前学员的使用时长
     * 3. 检查 CytaLia 配额，不可用时停止后续检查
     * 4. 如果有活跃的三方APP，检查三方APP配额
     */
    private suspend fun onCheckChildUsage(){
        // Skips when the screen is off, or when a rest page is running with a type other than 0. A
        // type-0 page, which jumpToCannotUseActivity's log ties to time outside the slot, does not
        // block checks. That lets checkCytaLiaQuota close it when an allowed slot begins.
        try {
            // 检查是否需要跳过
            if (!screenOn || (AppViewModel.instance.isCannotUseActivityRunning &&
                         AppViewModel.instance.runningCanNotUseType != 0)) {
                Log.d(TAG, "Skipping check: screenOn=$screenOn, isCannotUseActivityRunning=${AppViewModel.instance.isCannotUseActivityRunning}")
                return
            }
            
            // No current child means nothing to check, so the method returns quietly.
            val currentChild = childrenManager.getCurrentChild() ?: return
            
            // 1. 查询使用时长
            val totalUsageSeconds = usageStatsService.queryRealTimeUsage(currentChild.cid)
            Log.d(TAG, "Total usage: ${totalUsageSeconds}s")
            
            // 2. 检查学习空间配额
            val cytaLiaPassed = checkCytaLiaQuota(totalUsageSeconds)

            // false means checkCytaLiaQuota has already asked for the rest page, so third-party
            // quotas are not checked on this pass.
            if (!cytaLiaPassed) {
                Log.d(TAG, "CytaLia quota exhausted, stopping check")
                return
            }

            // Third-party quotas are checked only while at least one app session is active. Stale
            // countdowns are cleaned up inside that check.
            if (thirdPartyAppSessionService.hasActiveApps()) {
                Log.d(TAG, "Found ${thirdPartyAppSessionService.getActiveAppCount()} active apps")
                checkThirdPartyAppQuotas() // 内部会更新浮窗
            } else {
                Log.d(TAG, "No active apps, skipping check")
            }

        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so a failing check does not propagate into the
            // timer callback or the calling coroutine.
            Log.e(TAG, "onCheckChildUsage error", e)
        }
    }
    
    /**
     * 检查StudyCenter配额
     * 
     * 检查配额后，如果不在可用时段或配额耗尽，自动跳转到恢复界面
     * 
     * @param usageDuration 今日使用总时长（秒）
     * @return true=可以继续学习，false=已跳转到恢复界面
     */
    private suspend fun checkCytaLiaQuota(usageDuration: Long): Boolean {
        Log.d(TAG, "checkCytaLiaQuota")

        try {
            // 调用SessionService进行配额检查
            val permission = cytaLiaSessionService.checkQuota()
            
            // permission 可能为 null，此时不阻止使用
            if (permission == null) {
                // A null permission neither blocks use nor touches the floating window.
                return true
            }
            
            // 总是更新浮窗（显示学习空间剩余时间）
            floatingWindowCoordinator.updateCytaLiaCountdown(permission)
            
            // The floating countdown was already updated with this result, whether allowed or not.
            // When allowed, any pending boundary timer is cancelled and a type-0 rest page is
            // closed. The used and remaining seconds are then published through
            // ChildUsageMessageEvent.
            if (permission.allowed) {
                // 在允许使用时段，取消时段边界定时器
                timerManager.cancelTimeSlotBoundaryTimer()
                if (AppViewModel.instance.isCannotUseActivityRunning) {
                    if (AppViewModel.instance.runningCanNotUseType == 0) {
                        // 进入可用时段，关闭不可用时段的休息页
                        Log.d(TAG, "进入可用时段，关闭休息页")
                        EventBus.getDefault().post(FinishCannotUseMessageEvent())
                    }
                }
                val remaining = permission.remainingTime
                
                EventBus.getDefault().post(
                    ChildUsageMessageEvent(
                        usedDuration = usageDuration,
                        remainingDuration = remaining  // 只发送StudyCenter剩余时长
                    )
                )
                Log.d(TAG, "CytaLia allowed, remaining=${remaining}s")
                return true
            } else {
                // 不允许使用，跳转到恢复界面
                Log.w(TAG, "CytaLia quota exhausted, restPageType=${permission.restPageType}")
                // 不可用时段：安排边界定时器，在时段开始时间自动触发检查
                if (permission.restPageType === RestPageType.NOT_IN_TIME_SLOT) {
                    // === on an enum picks the same constant as ==. Only the outside-the-slot case
                    // schedules a boundary timer, and only if the next slot starts within ten
                    // minutes. Other denials rely on jumpToCannotUseActivity, which may start a
                    // timer from restDuration.
                    scheduleTimeSlotBoundaryCheck(permission.nextTimeSlot)
                }
                // false is returned right after navigation is requested. It is still returned when
                // navigation itself is skipped, in guest mode or when MainActivity is not running.
                handleRestPageNavigation(permission, "学习空间")
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, "checkCytaLiaQuota error", e)
            // Any exception ends here and lets usage continue. That includes the
            // IllegalStateException from handleRestPageNavigation's check on a null restPageType.
            return true // 出错时不阻止使用
        }
    }
    
    /**
     * 检查所有三方APP的配额
     * 
     * 检查配额后，device层负责视觉呈现（更新浮窗）
     * 如果某个APP配额耗尽，显示该APP的倒计时弹窗并停止检查其他APP
     */
    private suspend fun checkThirdPartyAppQuotas() {
        Log.d(TAG, "checkThirdPartyAppQuotas")
        
        try {
            // 调用SessionService批量检查配额
            val quotaResults = thirdPartyAppSessionService.checkAllQuotas()
            
            // An empty result returns before cleanupInactiveAppCountdowns, so stale countdowns are
            // cleared only on a pass that got results.
            if (quotaResults.isEmpty()) {
                return
            }
            
            // device层：更新每个APP的浮窗显示（视觉呈现）
            for ((packageName, permission) in quotaResults) {
                val session = thirdPartyAppSessionService.getSessionInfo(packageName)
                // The session label is preferred. When the session has none, the package manager
                // label fills in, or the package name itself.
                val appName = session?.packageLabel ?: getAppLabelByPackageName(packageName)

                floatingWindowCoordinator.updateThirdPartyAppCountdown(packageName, permission, appName)
                
                // 如果某个APP配额耗尽，走通知流程
                if (!permission.allowed) {
                    // At the first denied app, the dialog is shown on the main thread and the
                    // method returns. Apps later in the map are not updated on this pass, and no
                    // cleanup runs.
                    Log.w(TAG, "App $packageName quota exhausted")
                    
                    withContext(Dispatchers.Main) { showThirdPartyAppDialog(packageName) } // 方法内部处理显示
                    return // 配额耗尽时停止检查其他APP
                }
            }
            
            // 清理不再活跃的应用倒计时
            cleanupInactiveAppCountdowns()
        } catch (e: Exception) {
            Log.e(TAG, "checkThirdPartyAppQuotas error", e)
        }
    }
    
    /**
     * 检查单个三方APP配额（带重试机制）
     *
     * 由 onAppEnterEvent 在应用进入或恢复时调用，立即检查配额并显示浮窗
     *
     * 异常处理：
     * - 如果 shouldCheckQuota() == false，说明 onEnter 的操作还未生效
     * - 最多重试3次，每次间隔30ms后再判断
     * - 重试全部失败时记录诊断信息并返回
     */
    private suspend fun checkSingleThirdPartyAppQuotaWithRetry(packageName: String) {
        Log.d(TAG, "checkSingleThirdPartyAppQuota: START - $packageName")
        
        try {
            // 调用前判断 shouldCheckQuota()，如果返回 false 说明 onEnter 的操作还未完成，需要重试
            val maxRetries = 3
            val retryDelayMs = 30L
            
            var retryCount = 0
            // Retry budget traced: the first shouldCheckQuota call fails. Up to three 30 ms waits
            // follow, each followed by another call, so at most four calls and 90 ms. If the
            // fourth call is still false, the diagnostics are logged and no quota check is made.
            var shouldCheckQuota = thirdPartyAppSessionService.shouldCheckQuota()
            var activeAppCount = thirdPartyAppSessionService.getActiveAppCount()
            
            Log.d(TAG, "checkSingleThirdPartyAppQuota: initial check - shouldCheckQuota=$shouldCheckQuota, activeCount=$activeAppCount")
            
            // 异常检测：shouldCheckQuota=false，间隔 retryDelayMs 重试，最多 maxRetries 次
            if (!shouldCheckQuota) {
                Log.w(TAG, "checkSingleThirdPartyAppQuota: [ANOMALY DETECTED] shouldCheckQuota=false after onEnter completed!")
                
                // retryCount counts the waits already started. It reaches maxRetries at the third
                // wait, so the loop gives up after the check that follows it.
                retryCount = 1
                Log.w(TAG, "checkSingleThirdPartyAppQuota: [RETRY $retryCount/$maxRetries] waiting ${retryDelayMs}ms...")
                delay(retryDelayMs)
                
                while (true){
                    shouldCheckQuota = thirdPartyAppSessionService.shouldCheckQuota()
                    activeAppCount = thirdPartyAppSessionService.getActiveAppCount()
                    
                    Log.d(TAG, "checkSingleThirdPartyAppQuota: [RETRY $retryCount/$maxRetries] shouldCheckQuota=$shouldCheckQuota, activeCount=$activeAppCount")
                    
                    if (shouldCheckQuota){
                        Log.i(TAG, "checkSingleThirdPartyAppQuota: [RETRY SUCCESS] recovered after $retryCount attempts")
                        break
                    }
                    else if (retryCount == maxRetries){
                        Log.e(TAG, "checkSingleThirdPartyAppQuota: [RETRY FAILED] still failed after $maxRetries attempts. This should NOT happen! Please investigate.")
                        logDiagnosticInfo(packageName)
                        return
                    }
                    
                    retryCount += 1
                    Log.w(TAG, "checkSingleThirdPartyAppQuota: [RETRY $retryCount/$maxRetries] waiting ${retryDelayMs}ms...")
                    delay(retryDelayMs)
                }
            }
            
            // retryCount is above 0 here only when a retry recovered, since the failed case
            // returned inside the loop.
            if (retryCount > 0) {
                Log.w(TAG, "[METRICS] Retry triggered: retryCount=$retryCount for $packageName")
            }
            
            // 检查配额
            Log.d(TAG, "checkSingleThirdPartyAppQuota: calling checkQuota for $packageName")
            val permission = thirdPartyAppSessionService.checkQuota(packageName)
            // A null permission leaves the floating window untouched.
            if (permission == null) {
                Log.w(TAG, "checkSingleThirdPartyAppQuota: permission is NULL, RETURN")
                return  // checkQuota 失败
            }
            
            Log.d(TAG, "checkSingleThirdPartyAppQuota: got permission - allowed=${permission.allowed}, remainingTime=${permission.remainingTime}")
            
            // 更新浮窗显示（应用启动时立即显示，而不是等待定时检查）
            val session = thirdPartyAppSessionService.getSessionInfo(packageName)
            val appName = session?.packageLabel ?: getAppLabelByPackageName(packageName)
            
            Log.d(TAG, "checkSingleThirdPartyAppQuota: appName=$appName")
            Log.d(TAG, "checkSingleThirdPartyAppQuota: updating countdown for $packageName")
            // The countdown is shown right away at entry or resume, not at the next periodic tick.
            floatingWindowCoordinator.updateThirdPartyAppCountdown(packageName, permission, appName)
            
            // 如果配额耗尽，在主线程处理
            if (!permission.allowed) {
                Log.w(TAG, "checkSingleThirdPartyAppQuota: permission NOT allowed, navigating to rest page")
                // The dialog is shown on the main thread because this method runs on the IO scope.
                withContext(Dispatchers.Main) {
                    showThirdPartyAppDialog(packageName)
                }
            } else {
                Log.d(TAG, "checkSingleThirdPartyAppQuota: permission allowed, DONE")
            }
        } catch (e: Exception) {
            // On any exception, this package's countdown is cleared on the main thread, so a
            // half-updated window is not left showing.
            Log.e(TAG, "checkSingleThirdPartyAppQuota: EXCEPTION for $packageName", e)
            // 异常时清除该应用的浮窗倒计时
            withContext(Dispatchers.Main) {
                floatingWindowCoordinator.clearThirdPartyAppCountdown(packageName)
            }
        }
    }

    /**
     * 根据包名获取应用名称
     */
    private fun getAppLabelByPackageName(packageName: String): String {
        // Any failure, such as a package that is not installed, falls back to the package name
        // itself.
        return try {
            val packageManager = packageManager
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            packageManager.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            Log.w(TAG, "getAppLabelByPackageName: failed to get label for $packageName", e)
            packageName
        }
    }

    /**
     * 记录诊断信息，用于故障排除
     */
    private fun logDiagnosticInfo(packageName: String) {
        // Only reads and logs; nothing here changes session or timer state.
        Log.e(TAG, "════════════════════════════════════════")
        Log.e(TAG, "DIAGNOSTIC INFO for $packageName")
        Log.e(TAG, "════════════════════════════════════════")
        
        val activePackages = thirdPartyAppSessionService.activePackages
        Log.e(TAG, "Active packages: ${activePackages.joinToString()}")
        Log.e(TAG, "Active count: ${thirdPartyAppSessionService.getActiveAppCount()}")
        
        val currentChild = childrenManager.getCurrentChild()
        Log.e(TAG, "Current child: ${currentChild?.cid} (${currentChild?.name})")
        
        val sessionInfo = thirdPartyAppSessionService.getSessionInfo(packageName)
        if (sessionInfo != null) {
            Log.e(TAG, "Session info exists:")
            Log.e(TAG, "  - sessionId: ${sessionInfo.sessionId}")
            Log.e(TAG, "  - packageLabel: ${sessionInfo.packageLabel}")
            Log.e(TAG, "  - startTime: ${sessionInfo.startTime}")
            val elapsed = System.currentTimeMillis() - sessionInfo.startTime
            Log.e(TAG, "  - elapsed: ${elapsed}ms")
        } else {
            Log.e(TAG, "Session info is NULL")
        }
        
        val shouldCheck = thirdPartyAppSessionService.shouldCheckQuota()
        Log.e(TAG, "shouldCheckQuota: $shouldCheck")
        
        Log.e(TAG, "════════════════════════════════════════")
    }

    /**
     * 清理不再活跃的应用倒计时
     * 
     * 移除已经不在 activePackages 中但仍在 displayedPackages 中的应用
     * 这确保浮窗不会显示已退出应用的倒计时
     */
    private fun cleanupInactiveAppCountdowns() {
        try {
            // Clears every countdown the coordinator still shows for a package no longer in
            // activePackages. Example: displayed {A, B} and active {A} clears only B.
            val activePackages = thirdPartyAppSessionService.activePackages
            val displayedPackages = floatingWindowCoordinator.getActiveThirdPartyApps()
            
            Log.d(TAG, "cleanupInactiveAppCountdowns: activePackages=${activePackages.size}, displayedPackages=${displayedPackages.size}")
            
            // 找出显示中但已不活动的应用
            for (displayPkg in displayedPackages) {
                if (displayPkg !in activePackages) {
                    Log.d(TAG, "cleanupInactiveAppCountdowns: cleanup $displayPkg (no longer active)")
                    floatingWindowCoordinator.clearThirdPartyAppCountdown(displayPkg)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "cleanupInactiveAppCountdowns: error", e)
        }
    }
    
    /**
     * 处理配额耗尽跳转到恢复界面
     *
     * 仅在登录模式下、且配额不允许使用时跳转
     */
    private fun handleRestPageNavigation(permission: DevicePermissionResult, scene: String, appPackage: String? = null) {
        // 1. 前置检查: 只在登录模式下处理
        if (userModeManager.isInLoginMode() == false) {
            // When isInLoginMode() is false, which the log calls guest mode, the method never
            // navigates.
            Log.d(TAG, "user mode is guest")
            return
        }

        // 2. 判断是否真正需要跳转到恢复页
        if (permission.allowed) {
            // An allowed permission never navigates, even when a caller passes one.
            Log.d(TAG, "handleRestPageNavigation: shouldEnterRestPage=false, skip navigation")
            return
        }

        // 3. 参数校验（保证业务正确性）
        check(permission.restPageType != null) {
            "shouldEnterRestPage=true but restPageType is null"
        }

        // 4. 生成恢复页内容
        val cannotUseContent = generateRestPageContent(permission)
        
        // 5. 日志和执行跳转
        Log.w(TAG, "Navigate to CannotUse: scene=$scene, type=${permission.restPageType!!.value}, reason=${permission.denialReason}, content=$cannotUseContent")
        if (appPackage != null) {
            Log.d(TAG, "ThirdParty app package: $appPackage")
        }
        // The check above verified restPageType is non-null and throws IllegalStateException
        // otherwise. The type's value, the content text and restDuration go to
        // jumpToCannotUseActivity, which uses restDuration as the end-timer delay. appPackage is
        // only logged.
        jumpToCannotUseActivity(permission.restPageType!!.value, cannotUseContent, permission.restDuration)
    }

    private fun generateRestPageContent(permission: DevicePermissionResult): String {
        // A null type yields an empty text. The when has no else, so a new RestPageType constant
        // will not compile until it gets a case here.
        val restPageType = permission.restPageType ?: return ""
        return when (restPageType) {
            RestPageType.NOT_IN_TIME_SLOT -> getString(R.string.is_not_in_tip)
            RestPageType.DAILY_QUOTA_EXHAUSTED -> getString(R.string.out_can_use_total_time_tip)
            RestPageType.SINGLE_TIME_EXHAUSTED -> {
                // A missing restDuration or debugInfo.singleQuota falls back to 0. The quota is
                // formatted by DurationFormatter and the rest span by
                // DateExt.timeStamp2DurationSub, and both fill the two placeholders of the string
                // resource.
                val restDuration = permission.restDuration ?: 0L
                val singleQuota = permission.debugInfo?.singleQuota ?: 0L
                val singleQuotaStr = DurationFormatter.format(singleQuota)
                val restDurationStr = DateExt.timeStamp2DurationSub(restDuration)
                getString(R.string.out_can_use_single_total_time_tip, singleQuotaStr, restDurationStr)
            }
            RestPageType.FORCE_REST -> getString(R.string.force_sleep_tip)
            RestPageType.DAILY_TOTAL_EXHAUSTED -> getString(R.string.out_can_use_total_time_tip)
        }
    }
    
    // ==================== 学员切换监听 ====================
    
    /**
     * 立即检查配额并启动浮窗
     * 
     */
    private fun triggerInitialQuotaCheck() {
        // Launched separately so the first device and third-party check runs at once instead of
        // waiting for the periodic timer's first tick.
        scope.launch {
            Log.d(TAG, "triggerInitialQuotaCheck: immediate quota check")
            onCheckChildUsage()
        }
    }

    /**
     * 设置学员切换监听
     * 当学员切换时，需要通知StudyCenterSessionService
     */
    private fun setupChildSwitchListener() {
        // previousChildId is seeded before collecting, so if the flow first emits the child
        // already current, the equality check in handleChildSwitchIfNeeded drops it. collect
        // suspends for as long as the flow keeps emitting, which is why it gets its own coroutine.
        scope.launch {
            // 初始化 previousChildId
            previousChildId = childrenManager.getCurrentChild()?.cid
            
            childrenManager.currentChild.collect { child ->

                handleChildSwitchIfNeeded(child)
            }
        }
    }
    
    /**
     * 处理学员切换如果需要
     * 
     * 当学员发生变化时调用，更新引用并触发学习空间会话更新
     * 
     * @param newChild 新的学员实体，可能为null
     */
    private suspend fun handleChildSwitchIfNeeded(newChild: ChildrenArchivesEntity?) {
        val newChildId = newChild?.cid
        
        // 如果学员没变化，直接返回
        if (previousChildId == newChildId) {
            // The same id, including null to null, is a no-op. A switch to no child (null) still
            // counts as a change.
            return
        }
        
        // previousChildId is updated after the try even when it throws, so a failed switch is not
        // retried for the same child.
        Log.d(TAG, "Child changed: from $previousChildId to $newChildId")
        
        try {
            // 通知StudyCenter服务学员切换
            cytaLiaSessionService.onChangeChild(previousChildId)
            Log.d(TAG, "Child switched: triggering immediate quota check")
            
            // 触发配额检查（新学员的配额）
            onCheckChildUsage()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to handle child switch", e)
        }
        
        // 更新旧引用
        previousChildId = newChildId
    }
    
    // ==================== 场景管理方法 ====================
    
    /**
     * 启动StudyCenter场景会话
     * 
     * 通过 CytaLiaSessionService.onEnter() 通知会话管理器启动
     */
    private suspend fun startCytaLiaSession() {
        // Called once from onCreate's coroutine. onEnter suspends, and startTimers waits for it.
        Log.d(TAG, "startCytaLiaSession: CytaLia started with Service")
        
        // 通知StudyCenter场景会话管理器启动
        cytaLiaSessionService.onEnter()
    }
    
    /**
     * 结束StudyCenter场景会话
     * 
     * 通过 CytaLiaSessionService.onExit() 通知会话管理器停止
     */
    private fun endCytaLiaSession() {
        // Not suspending, so it runs directly on the main thread in onDestroy, before job is
        // cancelled.
        Log.d(TAG, "endCytaLiaSession: CytaLia ending with Service")
        
        // 通知StudyCenter场景会话管理器停止
        cytaLiaSessionService.onExit()
    }

    /**
     * 监听系统白名单列表更新事件
     */
    private fun startAppListFlow(){
        scope.launch {
            // getOrCreateFlow gives the flow for SystemWhiteListUpdated events. filterNotNull
            // drops a null value and filterIsInstance narrows the type, so AppListCollector, built
            // with this service, receives only those events. A StateFlow never completes, so the
            // collection lasts until job is cancelled.
            AppListEventManager.getOrCreateFlow(
                AppListEvent.SystemWhiteListUpdated::class
            ).asStateFlow().filterNotNull().filterIsInstance<AppListEvent.SystemWhiteListUpdated>().collect(AppListCollector(this@DeviceTaskService))

        }
    }
    
    // ==================== 时间段边界定时器 ====================

    /**
     * 解析时间段字符串的开始时间（返回当天时间戳，如已过则返回明天同一时间）
     * 支持格式: "HH:mm-HH:mm"
     *
     * @return 时间戳（毫秒），解析失败返回 null
     */
    private fun parseTimeSlotStart(timeSlot: String?): Long? {
        // Null or empty text gives null.
        if (timeSlot.isNullOrEmpty()) return null
        try {
            // Only the start of "HH:mm-HH:mm" is read; the end time is ignored. A part that is not
            // a number throws NumberFormatException, which is caught below and gives null.
            val parts = timeSlot.split("-")
            if (parts.size != 2) return null
            val startParts = parts[0].trim().split(":")
            if (startParts.size != 2) return null
            val hour = startParts[0].toInt()
            val minute = startParts[1].toInt()

            // Today at that hour and minute, with seconds and milliseconds zeroed.
            val today = Calendar.getInstance()
            val now = System.currentTimeMillis()
            today.set(Calendar.HOUR_OF_DAY, hour)
            today.set(Calendar.MINUTE, minute)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)

            // 如果今天的时段已过，返回明天
            if (today.timeInMillis < now) {
                // A start that has already passed moves one day ahead. Example: slot "08:30-09:00"
                // asked at 10:00 gives tomorrow 08:30, while at 08:25 it gives today 08:30.
                today.add(Calendar.DAY_OF_YEAR, 1)
            }
            return today.timeInMillis
        } catch (e: Exception) {
            Log.e(TAG, "parseTimeSlotStart failed: $timeSlot", e)
            return null
        }
    }

    /**
     * 调度时间段边界定时器
     * 在nextTimeSlot开始时自动触发onCheckChildUsage()，确保时段衔接时立即放行。
     */
    private fun scheduleTimeSlotBoundaryCheck(nextTimeSlot: String?) {
        val boundaryTime = parseTimeSlotStart(nextTimeSlot)
        if (boundaryTime == null) {
            Log.w(TAG, "scheduleTimeSlotBoundaryCheck: 无法解析时段，使用默认定时器")
            return
        }
        val now = System.currentTimeMillis()
        val delayMs = boundaryTime - now
        if (delayMs <= 0) {
            Log.w(TAG, "scheduleTimeSlotBoundaryCheck: 时段已过去，delay=${delayMs}ms")
            return
        }

        // 超过10分钟的时段，不走边界定时器，由常规定时器处理
        val maxDelayMs = 10 * 60 * 1000L
        // Example: a slot starting in 5 minutes gives delayMs 300000, within the 600000 cap, so
        // the timer is set. A slot 30 minutes away is left to the periodic check.
        if (delayMs > maxDelayMs) {
            Log.d(TAG, "scheduleTimeSlotBoundaryCheck: 时段太远 (${delayMs/1000}s)，不启动边界定时器")
            return
        }

        Log.d(TAG, "scheduleTimeSlotBoundaryCheck: 将在 ${delayMs/1000} 秒后触发 (nextTimeSlot=$nextTimeSlot)")

        // When it fires, the full onCheckChildUsage runs; checkCytaLiaQuota cancels this timer
        // once the device is allowed.
        timerManager.startTimeSlotBoundaryTimer(
            delayMs = delayMs,
            onTrigger = {
                Log.d(TAG, "时段边界定时器触发，执行配额检查")
                onCheckChildUsage()
            }
        )
    }

    // ==================== 跳转和恢复 ====================

    
    /**
     * 根据包名判断属于哪个场景
     * 
     * 用于 AppEnterEvent 和 AppExitEvent 事件的场景判断
     * 
     * @param packageName 包名
     * @return Scene 枚举值
     */
    private fun determineScene(packageName: String): Scene {
        // Any package other than the exact study-center name counts as third party.
        return if (packageName == STUDY_CENTER_PACKAGE) {
            Scene.STUDY_CENTER
        } else {
            Scene.THIRD_PARTY_APP
        }
    }
    
    /**
     * 跳转到恢复界面（CannotUseActivity）
     * 
     * @param cannotUseType 不可用类型值（RestPageType.getValue()的int值）
     * @param cannotUseContent 提示文本内容
     * @param endTime 休息时长（毫秒），可为null；休息到时结束
     */
    private fun jumpToCannotUseActivity(cannotUseType: Int, cannotUseContent: String?, endTime: Long? = null) {
        // 1. 前置检查: MainActivity是否在运行
        if (!AppViewModel.instance.isMainActivityRunning) {
            // Without a running MainActivity nothing happens at all: no page opens and the timers
            // are not changed.
            Log.w(TAG, "MainActivity not running, skip jump to CannotUseActivity")
            return
        }
        
        // 2. MainActivity在运行，在主线程跳转到恢复界面
        scope.launch(Dispatchers.Main) {
            // The page itself opens on the main thread through jumpToCannotUseActivityTask. The
            // timer changes below run at once on the calling thread, before the page is shown.
            jumpToCannotUseActivityTask(cannotUseType, cannotUseContent, endTime)
        }

        // 3. 调整Timer（如果是休息状态：休息结束时单次时长重新计时，关闭休息页并重新检查）
        if(cannotUseType == 0){
            // Type 0 keeps the periodic timer running, so a later check can see the slot open and
            // close the page.
            Log.d(TAG, "现在是不可用时间段不暂停检查")

        }else{
            // Any other type stops periodic checks and marks a recheck for the next screen-on.
            // With an endTime, the boundary timer fires after endTime ms, restarts the single-use
            // time and closes the page through finishRestPageAndCheck, which restarts the periodic
            // timer. Example: endTime 300000 fires after five minutes.
            timerManager.cancelChildUsageCheckTimer()
            needImmediateCheckOnScreenOn = true
            endTime?.let { timerManager.startTimeSlotBoundaryTimer(it) { scope.launch { cytaLiaSessionService.restartSingleTime(); finishRestPageAndCheck() } } }
        } 
    }

    private fun navigateToMain() {
        // Opens MainActivity through ARouter's route path, leaving the third-party app whose quota
        // ended.
        ARouter.getInstance().build("/main/MainActivity").navigation()
    }

    /**
     * 关闭指定三方APP的悬浮窗
     * 用于Service层通知关闭特定应用的悬浮窗
     * @param packageName 包名
     */
    internal fun closeSpecificAppZoomWindow(packageName: String) {
        // The window close runs on the IO scope through closeSpecificAppZoomWindowTask, with this
        // service as argument. Callers on the main thread return before it finishes.
        scope.launch {
            closeSpecificAppZoomWindowTask(packageName, this@DeviceTaskService)
        }
    }

    internal fun showThirdPartyAppDialog(pkgName: String){
        // Without a session for the package, no dialog is shown.
        val sessionInfo = thirdPartyAppSessionService.getSessionInfo(pkgName)
        if (sessionInfo == null){
            Log.d(TAG, "sessionInfo == null")
            return
        }
        // The dialog uses BaseApp's context and is skipped when that is null. Confirming it opens
        // the time-selection dialog for the same package, named by the session label or an empty
        // string.
        BaseApp.instance.context?.let { context ->
            ThirdAppCountDownDialog().show(
                context,
                sessionInfo,
                object : ThirdAppCountDownDialog.OnClickListener {

                override fun onDismiss() {
                    Log.d(TAG, "ThirdAppCountDownDialog dismissed")
                }

                override fun onConfirm() {
                    Log.d(TAG, "ThirdAppCountDownDialog confirmed, show CanUseTimeSelectDialog")
                    showTimeSelectDialog(pkgName, sessionInfo.packageLabel ?: "")
                }
            })
        }
    }

    private fun showTimeSelectDialog(pkgName: String, appName: String){
        // Reached only from the countdown dialog's confirm. The fixed arguments and
        // timeSelectCallBack(pkgName) are passed through as they stand.
        BaseApp.instance.context?.let { context ->
            CanUseTimeSelectDialog()
                .showDialog(
                    context, 6, "0:15",
                    pkgName, appName, timeSelectCallBack(pkgName))
        }
    }

    // ==================== 资源释放 ====================

    private fun releaseAllResources() {
        
        // 释放定时器
        timerManager.releaseAll()
        
        // 释放浮窗系统
        floatingWindowCoordinator.reset()
        
        // 释放应用监控器
        cytaLiaAppMonitor.stop()
        
        // 释放学习空间会话管理器
        cytaLiaSessionService.release()
        
        // 释放三方APP会话管理器
        thirdPartyAppSessionService.release()

        Log.d(TAG, "All resources released")
    }
}
