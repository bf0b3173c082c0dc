/*
 * Runs as an Android service that keeps a child's usage and online state in sync with the server,
 * using Timers, EventBus events and a coroutine scope on the IO dispatcher. onCreate registers for
 * events and starts two one-minute timers: one uploads the app's own usage plus desktop-app usage,
 * the other posts the online state. MessageEvent codes start an online sync, a full forced sync,
 * an app-list refresh or stop the timers. Every upload first checks canSync, which needs a current
 * child archive with a non-zero cid and a non-empty device id from StdIDSDK. onDestroy unregisters
 * from EventBus and cancels the timers and the job.
 */
package com.oplus.studycenter.main.ui.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.applist.manager.AppListSyncCoordinator
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ChildSelectedMessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ScreenEvent
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.common.ext.pkgIcon2Byte
import com.oplus.studycenter.data.entity.App
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.ControlInfo
import com.oplus.studycenter.data.entity.HttpAppUsageInfoSyncEntity
import com.oplus.studycenter.data.entity.HttpForceSyncEntity
import com.oplus.studycenter.data.entity.HttpOnlineStateSyncEntity
import com.oplus.studycenter.data.entity.Setting
import com.oplus.studycenter.data.entity.StudyUseTime
import com.oplus.studycenter.data.entity.StudyUseTimeStatis
import com.oplus.studycenter.data.entity.UseTimeModelEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.repository.UsageInfoRepository
import com.cytalia.uploadservice.FetchAppListRequest
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent.inject

/**
 * Cannot be bound and is not restarted by the system after being killed, so the syncing lasts from
 * onCreate to onDestroy of each started instance.
 */
class SyncDataService : Service() {

    /**
     * A SupervisorJob keeps one failed sync coroutine from cancelling the others or the scope;
     * cancelling this job in onDestroy ends all work still running.
     */
    private val job : CompletableJob  = SupervisorJob()
    private val  scope = CoroutineScope(Dispatchers.IO+job)


    /**
     * The tasks are kept so stopSync can cancel them without tearing down the Timers.
     */
    private var syncAppUsageInfoTask: TimerTask ?= null

    private var syncOnlineStateTask: TimerTask ?= null

    /**
     * The Timers are kept so onDestroy can cancel their threads.
     */
    private var syncAppUsageInfoTimer: Timer? = null

    private var syncOnlineStateTimer: Timer? = null




    /**
     * Koin's inject gives a Lazy, so each repository is resolved on first use, inside a coroutine
     * or timer run, not when the service is constructed.
     */
    private val childrenArchivesRepository by inject<ChildrenArchivesRepository>(ChildrenArchivesRepository::class.java)

    private val childrenManager by inject<ChildrenManager>(ChildrenManager::class.java)

    private val globalConfigRepository by inject<GlobalConfigRepository>(
        GlobalConfigRepository::class.java
    )
    private val userRepository by inject<UserRepository>(UserRepository::class.java)

    private val pkgsRepository by inject<PkgsRepository>(PkgsRepository::class.java)

    private val useTimeModelRepository by inject<UseTimeModelRepository>(
        UseTimeModelRepository::class.java
    )

    private val usageInfoRepository by inject<UsageInfoRepository>(
        UsageInfoRepository::class.java
    )

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice. Both timers start with no delay, so one usage upload and one online-state post are
     * attempted right away.
     */
    override fun onCreate() {
        super.onCreate()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        startSyncAppUsageInfoTask()
        startSyncOnlineStateTask()
    }

    /**
     * Selecting another child changes the cid that canSync and the online payload read, so the
     * online state is posted again at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildSelectedMessageEvent(childSelectedMessageEvent: ChildSelectedMessageEvent) {
        startSyncOnline()
    }

    /**
     * Screen-off events are ignored; only turning the screen on triggers an online post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreenEvent(screenEvent: ScreenEvent) {
        if (screenEvent.isScreenOn) {
            startSyncOnline()
        }
    }

    /**
     * Runs on the main thread, so each branch either launches its work into the IO scope or only
     * cancels tasks; codes not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventType: MessageEvent) {
        when (eventType.type) {

            10 -> {
                startSyncOnline()
            }
            33 -> {
                startSyncOnline()
            }
            26 -> {
                //强制用userId 和 deviceId 到 服务端同步 操作信息等
                LogK.d("强制同步数据")
                // The String src serves both as the message uuid and the service uuid of the
                // forced sync; any other src type skips the sync.
                if (eventType.src is String) {
                    forceSync(eventType.src as String, eventType.src as String)
                }

            }
            48 -> {
                //停止同步
                stopSync()
            }
            70 -> {
                // the parents changed the app list: the current child's list synced (desktop, white list, quotas)
                AppListSyncCoordinator.instance.syncAppList(getCurrentChildrenArchives()?.cid ?: 0L,
                    AccountManager.instance.isInGuestMode(), AppListSyncCoordinator.SyncSource.PUSH_NOTIFICATION)
                // The app-list version is read on the IO scope because it is a suspend repository
                // call.
                scope.launch(){
                    LogK.d(TAG + "requestAppList deviceId:" + StdIDSDK.getDUID(BaseApp.instance.context))
                    // Without a stored version, "-1" is sent as the current version.
                    var currentVersion: String = "-1"
                    val version = globalConfigRepository.getAppListVersion()
                    if (version is Result.Success) {
                        currentVersion = version.data
                    }
                    val startRequest = FetchAppListRequest(this@SyncDataService, currentVersion)
                    startRequest.startUpload()
                }
            }
            71 -> {
                // A missing or non-String src is passed on as an empty string.
                syncDeviceUsageInfo(eventType.src as? String ?: "")
            }
        }

    }







    /**
     * 每分钟同步一次在线状态
     * 定时器触发
     */
    private fun startSyncOnlineStateTask() {
        // run executes on the Timer's own thread; startSyncOnline only launches into the IO scope,
        // so the timer thread is not held by network work.
        val task = object :TimerTask(){
            override fun run() {
                startSyncOnline()
            }

        }
        syncOnlineStateTask = task
        // The delay 60*0.toLong() evaluates to 0 ms and the period to 60000 ms, so the first post
        // is immediate and then repeats every minute.
        syncOnlineStateTimer = Timer().also { it.schedule(task,60*0.toLong(),1000*60.toLong()) }
    }
    //  * 仅当用户选择了一个 子账户之后 才进行数据同步操作
    //每隔1分钟同步更新一次当天的UsageInfo
    private fun startSyncAppUsageInfoTask(){
        // Each tick launches a new coroutine; if an upload lasts longer than a minute, the next
        // tick's upload runs alongside it.
        val task = object : TimerTask(){
            override fun run() {
                scope.launch(){
                    if (!canSync()){
                        return@launch
                    }

                    // Guest mode skips the upload even when canSync passes.
                    if (AccountManager.instance.isInGuestMode()){
                        return@launch
                    }
                    val entityList = ArrayList<HttpAppUsageInfoSyncEntity>()
                    // The child archive is read again because it can change between canSync and
                    // this point; with no child, nothing is sent.
                    getCurrentChildrenArchives()?:return@launch
                    // The app's own entry is built here, so getOtherAppTimes is later called with
                    // false to avoid a second entry for it.
                    val selfApp = usageInfoRepository.getCytaLiaAppInfo()
                    selfApp?.let { app->
                        val entity = HttpAppUsageInfoSyncEntity()
                        entity.appId  =app.pkgName
                        entity.appLogo = this@SyncDataService.pkgIcon2Byte(app.pkgName)
                        entity.appName = app.label
                        val date =
                            DateExt.getBeforeDateByToday(1)[0]
                        // The date is the first element returned by
                        // DateExt.getBeforeDateByToday(1), formatted as yyyy-MM-dd.
                        entity.syncDate = DateExt.timeStamp2Date(date,"yyyy-MM-dd")!!
                        // The use time is today's slot from the weekly usage, picked by
                        // calcDayUsage.
                        entity.useTime = calcDayUsage()
                        entity.deviceId = StdIDSDK.getDUID(BaseApp.instance.context)
                        val childrenArchives = getCurrentChildrenArchives()
                        childrenArchives?.let { archives->
                            entity.kidUid = archives.cid
                        }
                        Log.d(TAG, "startSyncAppUsageInfoTask entity id: ${entity.appId}")
                        entityList.add(entity)
                        //记录同步信息（在时间管控保持为当前的孩子上：它存下的强制休息、额外时长、模式留在行里）
                        childrenManager.currentChild.value?.let { child ->
                            child.syncCytaLiaUsageInfoTime = System.currentTimeMillis()
                            childrenArchivesRepository.updateChildrenArchives(child)
                        }

                    }
                    // Other desktop apps are appended; when getCytaLiaAppInfo returns null the
                    // list holds only those apps.
                    entityList.addAll(getOtherAppTimes(false))
                    // The whole list goes up in one call, which can be empty when no desktop app
                    // has usage.
                    childrenArchivesRepository.syncAppUsageInfo(entityList)
                }
            }
        }
        syncAppUsageInfoTask = task
        // Zero delay and a 60000 ms period: the first upload runs at once, then once a minute.
        syncAppUsageInfoTimer = Timer().also { it.schedule(task,0,1000*60) }

    }

    /**
     * 停止同步数据
     */
    private fun stopSync(){
        // Only the tasks are cancelled; a cancelled TimerTask never runs again and cannot be
        // rescheduled, so periodic syncing stays off for this instance while event-driven syncs
        // still go through canSync.
        syncAppUsageInfoTask?.cancel()
        syncOnlineStateTask?.cancel()

    }


    /**
     * 是否可以 同步
     */
    private fun canSync(): Boolean {
        // All three must hold: an archive exists, its cid is not 0L, and StdIDSDK returns a
        // non-empty device id.
        val currentChildrenArchives = getCurrentChildrenArchives()
        return currentChildrenArchives != null && currentChildrenArchives.cid != 0L &&
                !TextUtils.isEmpty(StdIDSDK.getDUID(
                    BaseApp.instance.context
                ))
    }

    /**
     * 同步在线状态
     */
    private fun startSyncOnline() {
        // Fields are filled in only as far as each lookup succeeds, and the entity is posted in
        // every case once canSync passes.
        scope.launch(){

            if (!canSync()){
                return@launch
            }

            val onlineStateSysnEntity = HttpOnlineStateSyncEntity()
            val globalConfig = globalConfigRepository.getGlobalConfig()
            // Exactly one global config row is required; zero or several rows leave every reminder
            // flag and id unset.
            if (globalConfig is Result.Success && globalConfig.data.size == 1) {
                val globalConfigEntity = globalConfig.data[0]
                onlineStateSysnEntity.authority = globalConfigEntity.authority == 1
                onlineStateSysnEntity.darkLightReminder = globalConfigEntity.darkLightReminder == 1
                onlineStateSysnEntity.distanceReminder = globalConfigEntity.distanceReminder == 1
                onlineStateSysnEntity.eyeProtectionMode = globalConfigEntity.eyeProtectionMode == 1
                onlineStateSysnEntity.sittingPostureReminder =
                    globalConfigEntity.sittingPostureReminder == 1
                // huantaiOpenid takes the string form of the stored currentUid.
                onlineStateSysnEntity.huantaiOpenid = globalConfigEntity.currentUid.toString()
                //根据uid 查询 cid
                val userEntity = userRepository.getUserByUid(globalConfigEntity.currentUid)
                // The uid must map to exactly one user row; only then are the cid, device id and
                // model name filled in.
                if (userEntity is Result.Success && userEntity.data.size == 1) {
                    //有当前选择的子账号
                    val userEntityData = userEntity.data[0]
                    onlineStateSysnEntity.currentUid = userEntityData.cid
                    onlineStateSysnEntity.deviceId = StdIDSDK.getDUID(BaseApp.instance.context)
                    onlineStateSysnEntity.deviceName = Build.MODEL

                    val archives = childrenArchivesRepository.getChildrenArchivesByCid(userEntityData.cid)

                    //查询强制休息时间
                    if (archives is Result.Success && archives.data.size == 1){
                        // The forced-rest end time is set only when the cid has exactly one
                        // archive row.
                        val childrenArchivesEntity = archives.data[0]
                        // Builds "yyyy-MM-dd", then "T", then "HH:mm:ss" from recoveryUseTime,
                        // giving an ISO-like local date-time.
                        onlineStateSysnEntity.forcedRestEndTime = StringBuilder()
                            .append(DateExt.timeStamp2Date(childrenArchivesEntity.recoveryUseTime,"yyyy-MM-dd"))
                            .append("T")
                            .append(DateExt.timeStamp2Date(childrenArchivesEntity.recoveryUseTime,"HH:mm:ss"))
                            .toString()
                    }
                }
            }
            // Posts even when the config, user or archive lookups failed, carrying whatever
            // defaults HttpOnlineStateSyncEntity holds.
            childrenArchivesRepository.syncOlineState(onlineStateSysnEntity)
        }
    }

    /**
     * 和 接口上需要一个 uuid 参数相关
     */
    fun syncDeviceUsageInfo(uuid: String) {
        //全部同步
        val messageUUID = UUID.randomUUID().toString()
        // Unlike code 26, a fresh random UUID becomes the message uuid while the caller's value
        // goes in as the service uuid.
        forceSync(messageUUID, uuid)
    }

    /**
     * 当天的使用时长
     */
    private suspend fun calcDayUsage(): Long {
        // Only the first entry of the first returned list is read.
        val cytaLiaWeekUsageInfo = usageInfoRepository.getCytaLiaWeekUsageInfo(1)
        val calendar = Calendar.getInstance()
        var  dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        // Calendar counts Sunday as 1 through Saturday as 7; this remaps to a Monday-first index,
        // so Wednesday (4) becomes 2 and Sunday (1) becomes 6.
        when (dayOfWeek) {
            1 -> dayOfWeek = 6
            2 -> dayOfWeek = 0
            3 -> dayOfWeek = 1
            4 -> dayOfWeek = 2
            5 -> dayOfWeek = 3
            6 -> dayOfWeek = 4
            7 -> dayOfWeek = 5
            else -> dayOfWeek = -1
        }
        if (cytaLiaWeekUsageInfo is Result.Success){
            if (cytaLiaWeekUsageInfo.data.size>0
                &&cytaLiaWeekUsageInfo.data[0].size>0){
                // getOrNull returns null for a short or missing usageTimes list, which gives 0L
                // instead of an index error; the second element of the pair is the duration.
                return cytaLiaWeekUsageInfo.data[0][0].usageTimes?.getOrNull(dayOfWeek)?.second ?: 0L
            }
        }
        // A failed or empty query also yields 0.
        return 0
    }
    /**
     * 按照接口文档对应，将数据的json数据上传至服务端
     * 强制同步数据
     * 使用时长  屏蔽列表 使用最长时间 防沉迷规则 App列表
     *
     * 没有子账号 全部不同步
     */
    private fun forceSync(uuid: String, serviceUUID: String) {
        // Gathers control info, rule settings, six months of own usage, desktop-app usage and the
        // app list into one HttpForceSyncEntity and sends it with serviceUUID.
        scope.launch(){

            if (!canSync()){
                LogK.d("当前为访客模式 或者 deviceId 为空，不同步数据")
                return@launch
            }
            LogK.d("开始同步数据")
            //默认状态为 关闭状态
            val resultStatus = globalConfigRepository.queryRemoteAssistantSwitch()
            val appList = getAppList()

            var currentVersion = "-1"

            val version = globalConfigRepository.getAppListVersion()
            if (version is Result.Success){
                currentVersion  = version.data
            }

            var huantaiSwitch = false
            if (resultStatus is Result.Success){
                huantaiSwitch = resultStatus.data
            }
            var controlInfo: ControlInfo? = null
            // Guest mode ends the sync here, after the switch, app list and version have been
            // queried but before anything is sent.
            if (AccountManager.instance.isInGuestMode()){
                return@launch
            }
            val currentChildrenArchives = getCurrentChildrenArchives()
            // With no current child, controlInfo stays null and is sent as null.
            if (currentChildrenArchives!=null){
                val useTimeMillis = calcDayUsage()
                // The duration text is built from the use time multiplied by 1000.
                Log.d(TAG, "forceSync cytalia usetime:${useTimeMillis} usetimeStr:${DateExt.timeStamp2DurationSub(
                    useTimeMillis*1000)}")
                controlInfo = ControlInfo(
                    StdIDSDK.getDUID(
                        BaseApp.instance.context
                    ),
                    //使用时长
                    useTimeMillis,
                    currentChildrenArchives.cid,
                    currentChildrenArchives.lockAppMarket == 1,
                    currentChildrenArchives.mid,
                    currentChildrenArchives.recoveryUseTime,
                    huantaiSwitch,
                    currentChildrenArchives.schoolPush == 1,
                    currentChildrenArchives.startUseTime
                )
            }

            var setting: Setting? = null
            // No rule mode leaves setting null; otherwise the day rules are sent as a Gson JSON
            // string with the model's mid.
            val useTimeModelEntity = getCurrentRuleMode()
            if (useTimeModelEntity != null) {
                setting = Setting(
                    Gson().toJson(useTimeModelEntity.dayRules),
                    StdIDSDK.getDUID(
                        BaseApp.instance.context
                    ), getCurrentChildrenArchives()?.cid, useTimeModelEntity.mid,
                )
            }

            val selfApp = usageInfoRepository.getCytaLiaAppInfo()
            var studyUseTimeStatis: StudyUseTimeStatis? = null
            // The statistics object is built only when the six-month query succeeds, even if the
            // list it holds ends up empty.
            val useTime6 = usageInfoRepository.getCytaLiaMonthUsageInfo(6)
            if(useTime6 is Result.Success){

                val studyUseTimeList = ArrayList<StudyUseTime>()
                useTime6.data.forEach {
                    // Only the first entry of each inner list is read; each (timestamp, duration)
                    // pair becomes a yyyy-MM-dd date with its duration.
                    val usageTimes = it[0].usageTimes
                    usageTimes?.let {
                        usageTimes.forEach {
                            val time = DateExt.timeStamp2Date(it.first,"yyyy-MM-dd")
                            studyUseTimeList.add(StudyUseTime(time,it.second))
                        }
                    }
                }
                // The logo is the stored iconUrl, or else the icon bytes from pkgIcon2Byte for the
                // package name.
                studyUseTimeStatis = StudyUseTimeStatis(
                    selfApp?.pkgName,
                    selfApp?.iconUrl?:this@SyncDataService.pkgIcon2Byte(selfApp?.pkgName),
                    selfApp?.label,
                    StdIDSDK.getDUID(
                        BaseApp.instance.context
                    ),
                    getCurrentChildrenArchives()?.cid,
                    studyUseTimeList
                )
            }

            // getOtherAppTimes(true) here includes the app's own entry, unlike the timer upload.
            val httpForceSyncEntity = HttpForceSyncEntity(
                controlInfo, StdIDSDK.getDUID(
                    BaseApp.instance.context
                ),  getCurrentUid(),getCurrentChildrenArchives()?.cid, setting,
                studyUseTimeStatis, getOtherAppTimes(true), uuid,
                huantaiSwitch,appList, currentVersion)
            //开始同步
            childrenArchivesRepository.syncAllInfos(httpForceSyncEntity, serviceUUID)
            LogK.d("SyncDataService END*****************************************")
        }
    }

    /**
     * 获取当前App列表
     */
    private suspend fun getAppList(): List<App> {
        // Builds one App per stored package, all tagged with the current device id and child cid;
        // a failed query returns an empty list.
        val appList = pkgsRepository.getAllPkgs()
        val currenctChildrenArchivesCid = AccountManager.instance.getCurrentChildArchive()?.cid

        var appEntityList = ArrayList<App>()
        if (appList is Result.Success){
            appList.data.forEach {

                //当天的分钟数
                var mins = it.useDurationOneDay / 60
                // Integer division: a useDurationOneDay of 125 gives mins 2 and seconds 5, and
                // only mins goes into the App.
                var seconds = it.useDurationOneDay % 60
                Log.d(TAG, "label :${it.label}  mins:$mins")
                // The start time is written as date, "T", time, in the same form as
                // forcedRestEndTime.
                appEntityList.add(
                    App(StdIDSDK.getDUID(
                        BaseApp.instance.context
                    ),
                        it.flagSystem == 1,
                        it.forbiden,
                        it.iconUrl,
                        currenctChildrenArchivesCid,
                        it.label
                        ,it.pkgName,it.shortcutBarCount,it.show,
                        StringBuilder()
                            .append(DateExt.timeStamp2Date(it.startUseTime,"yyyy-MM-dd"))
                            .append("T")
                            .append(DateExt.timeStamp2Date(it.startUseTime,"HH:mm:ss"))
                            .toString(),
                        mins
                    )
                )
            }
        }
        return appEntityList
    }

    /**
     * 获取当前子账号
     */
    private fun getCurrentChildrenArchives(): ChildrenArchivesEntity? {
        // Reads the child held by AccountManager, not the archive table, so it can differ from the
        // chain that getCurrentRuleMode follows.
        return AccountManager.instance.getCurrentChildArchive()
    }

    /**
     * 获取当前的用户uid
     */
    private suspend fun getCurrentUid(): Long{
        // 0 stands for no global config uid.
        return AccountManager.instance.getGlobalConfigUid() ?: 0
    }

    /**
     * 查询当前防沉迷模式
     */
    private suspend fun getCurrentRuleMode(): UseTimeModelEntity? {
        // Follows global config, then user by uid, then archive by cid, then rule model by mid;
        // each step needs exactly one row, otherwise null is returned.
        val globalConfigResult = globalConfigRepository.getGlobalConfig()
        var resultEntity: UseTimeModelEntity? = null
        globalConfigResult.let { config ->
            if (config is Result.Success) {
                // let is inline, so this return leaves getCurrentRuleMode itself with null.
                if (config.data.size != 1) {
                    return resultEntity
                }
                val uid = config.data[0].currentUid
                //根据uid 查询 cid
                val user = userRepository.getUserByUid(uid)

                user.let { user ->
                    if (user !is Result.Success) {
                        // return@let leaves only the lambda, so control falls through to return
                        // the still-null result.
                        return@let
                    }
                    if (user.data.size != 1) {
                        return@let
                    }

                    val currentUserCid = user.data[0].cid
                    val archives = childrenArchivesRepository.getChildrenArchivesByCid(currentUserCid)
                    archives.let {
                        if (archives !is Result.Success){
                            return@let
                        }
                        if (archives.data.size !=1){
                            return@let
                        }
                        val mid = archives.data[0].mid

                        val ruleModels = useTimeModelRepository.getUseTimeDayRuleByMid(mid)
                        ruleModels.let {
                            // Only a single matching rule model is taken; zero or several leave
                            // the result null.
                            if (ruleModels is Result.Success && ruleModels.data.size == 1){
                                resultEntity = ruleModels.data[0]
                            }
                        }

                    }
                }
            }
        }
        return resultEntity
    }

    /**
     * 获取其他的APP的使用时长
     */
    private suspend fun getOtherAppTimes(hasCytaLia: Boolean): ArrayList<HttpAppUsageInfoSyncEntity> {
        //元气学习中心的使用时长
        val entityList = ArrayList<HttpAppUsageInfoSyncEntity>()
        // true puts the app's own entry first; the timer task passes false because it has already
        // added that entry.
        if (hasCytaLia) {
            val selfApp = usageInfoRepository.getCytaLiaAppInfo()
            selfApp?.let {
                val entity = HttpAppUsageInfoSyncEntity()
                entity.appId  =selfApp.pkgName
                entity.appLogo = selfApp.iconUrl?:pkgIcon2Byte(selfApp.pkgName)
                entity.appName = selfApp.label
                val date =
                    DateExt.getBeforeDateByToday(1)[0]
                entity.syncDate = DateExt.timeStamp2Date(date,"yyyy-MM-dd")!!
                entity.useTime = calcDayUsage()
                entity.deviceId = StdIDSDK.getDUID(BaseApp.instance.context)
                val childrenArchives = getCurrentChildrenArchives()
                childrenArchives?.let {
                    entity.kidUid = childrenArchives.cid
                }
                entityList.add(entity)
            }
        }
        // Usage is collected only for packages shown on the desktop; a failed query adds nothing.
        val shieldPkgs = pkgsRepository.getDesktopShowPkgs()
        shieldPkgs.let {
            if (shieldPkgs is Result.Success) {
                //统计三个月 的所有的桌面显示APP 的使用时长

                val usage = usageInfoRepository.getDayUsageInfoByPkgs(3, shieldPkgs.data)

                usage.let {
                    if (usage is Result.Success){
                        usage.data.forEach {
                            it.forEach {
                                val entity = HttpAppUsageInfoSyncEntity()
                                entity.appId  = it.pkgName
                                entity.appLogo = it.iconUrl?:pkgIcon2Byte(it.pkgName)
                                entity.appName = it.label
                                entity.deviceId = StdIDSDK.getDUID(BaseApp.instance.context)
                                val childrenArchives = getCurrentChildrenArchives()
                                childrenArchives?.let {
                                    entity.kidUid = childrenArchives.cid
                                }
                                // The localized date is rewritten by turning 年 and 月 into '-' and
                                // dropping 日, so Y年M月D日 becomes Y-M-D.
                                entity.syncDate =
                                    it.time.replace("年", "-").replace("月", "-")
                                        .replace("日", "")
                                entity.useTime = it.usageTotalTime
                                val time =
                                    ArrayList<Long>()

                                // useTimeList keeps only the durations from the (time, duration)
                                // pairs, in their stored order.
                                val usageTimes = it.usageTimes
                                usageTimes?.let {
                                    it.forEach {
                                        time.add(it.second)
                                    }
                                }
                                entity.useTimeList = time
                                entityList.add(entity)
                            }
                        }
                    }
                }
            }
        }

        // The logged size counts every entry, including the app's own one when hasCytaLia is true.
        LogK.d("entitys  size  :${entityList.size}")
        return entityList
    }

    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after killing it, so the
     * timers restart only when it is started again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job cancels running syncs. The timers are cancelled, so no later ticks
        // run.
        EventBus.getDefault().unregister(this)
        syncAppUsageInfoTimer?.cancel()
        syncOnlineStateTimer?.cancel()
        job.cancel()
    }

    companion object {
        /**
         * Shared log tag, also used as a prefix when the app-list request is logged.
         */
        internal const val TAG = "SyncDataService"
    }
}
