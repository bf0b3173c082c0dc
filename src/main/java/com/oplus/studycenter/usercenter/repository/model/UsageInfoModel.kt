/*
 * Builds per-app usage figures for day, week and month views and returns them as lists of
 * AppUsageInfoEntity, one inner list per period start. Period starts come from DateExt helpers.
 * For each start, a map keyed by pkgName gets one entity per distinct package. Per-day (timestamp,
 * seconds) pairs are appended to each entity's usageTimes, then summed into usageTotalTime, and a
 * formatted date label is set. Daily seconds come from the injected IUsageStatsService (day view),
 * raw foreground/background events from UsageStatsManager (week and month), or JSON already held
 * on each AppInfoEntity (the New variants). The icon URL stored by setCytaLiaAppInfoIconUrl is the
 * only state kept between calls, and getCytaLiaAppInfo copies it into the entity it builds for the
 * CytaLia week and month helpers.
 */
package com.oplus.studycenter.usercenter.repository.model

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.common.ext.GsonUtil
import com.oplus.studycenter.common.ext.getInstalledPkg
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.data.entity.AppUsageInfoEntity
import com.oplus.studycenter.data.entity.AppUsageTimesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.usage.stats.api.IUsageStatsService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * context is used for the installed-app list, the files directory, the package manager and the
 * system USAGE_STATS_SERVICE.
 */
class UsageInfoModel(private val context: Context) : BaseModel() {
    /**
     * Uses the runtime class's canonical name, so a subclass reports its own name.
     */
    val TAG = this::class.java.canonicalName
    /**
     * Each repository is resolved lazily from Koin's global context on first access, not at
     * construction.
     */
    private val globalConfigRepository by KoinJavaComponent.inject<GlobalConfigRepository>(GlobalConfigRepository::class.java)
    private val userRepository by KoinJavaComponent.inject<UserRepository>(UserRepository::class.java)
    private val childrenArchivesRepository by KoinJavaComponent.inject<ChildrenArchivesRepository>(ChildrenArchivesRepository::class.java)
    /**
     * Used by getDayUsageInfoByPkgs to fetch per-child daily durations keyed by package name.
     */
    private val usageStatsService by KoinJavaComponent.inject<IUsageStatsService>(IUsageStatsService::class.java)

    /**
     * Read by getCytaLiaAppInfo on every call and written only by setCytaLiaAppInfoIconUrl.
     */
    private var cytaLiaAppInfoIconUrl: String? = null
    /**
     * Throws NullPointerException when getCytaLiaAppInfo finds no com.oplus.studycenter entry,
     * so the app must appear in the installed list before this is called.
     */
    suspend fun getCytaLiaWeekUsageInfo(day: Int) = getWeekUsageInfoByPkgs(day, listOf(getCytaLiaAppInfo()!!))
    /**
     * The month argument is passed on as the day parameter of getMonthUsageInfoByPkgs, and the
     * same non-null requirement applies as for the weekly helper.
     */
    suspend fun getCytaLiaMonthUsageInfo(month: Int) =
        getMonthUsageInfoByPkgs(month, listOf(getCytaLiaAppInfo()!!))

    /**
     * Returns null when getInstalledPkg returns null or no entry matches the package. Only the
     * first match is used. The icon path is always filesDir/icons/com.oplus.cytalia_icon.png,
     * whether or not that file exists.
     */
    suspend fun getCytaLiaAppInfo(): AppInfoEntity? {
        var appInfoEntity: AppInfoEntity? = null
        // Entries are read through activityInfo, and the package name is compared against the
        // fixed string below.
        val applicationInfos = context.getInstalledPkg()
        if (applicationInfos != null) {
            for (app in applicationInfos) {
                if (app.activityInfo.packageName == "com.oplus.studycenter") {
                    val storePathFolder = File(context.filesDir, "icons")
                    val iconStorePathFile = File(storePathFolder, "com.oplus.cytalia_icon.png")
                    // The flags expression yields either 0 or ApplicationInfo.FLAG_SYSTEM, never
                    // other flag bits.
                    appInfoEntity = AppInfoEntity(
                        app.activityInfo.packageName,
                        app.activityInfo.applicationInfo.loadLabel(context.packageManager).toString(),
                        app.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM,
                        0,
                        0,
                        0L,
                        0,
                        iconStorePathFile.absolutePath
                    ).apply {
                        // Null until setCytaLiaAppInfoIconUrl has been called. Entities built
                        // earlier keep the value they were given.
                        iconUrl = cytaLiaAppInfoIconUrl
                    }
                    // Stops at the first match, so later duplicate entries for the same package
                    // are ignored.
                    break
                }
            }
        }
        return appInfoEntity
    }

    /**
     * Each package's use per day (seconds) as the app sessions recorded it for the package's child
     * (the sessions follow the system's usage events). Gives one inner list per start time returned
     * by DateExt.getBeforeDateByToday(day). A package with duplicate pkgName keeps its first entry.
     */
    suspend fun getDayUsageInfoByPkgs(
        day: Int,
        pkgs: List<AppInfoEntity>
    ): Result<ArrayList<ArrayList<AppUsageInfoEntity>>> {
        // Outer list has one entry per day start, and each inner list holds one entity per
        // distinct package.
        val usageInfos = arrayListOf<ArrayList<AppUsageInfoEntity>>()
        val weekTimes = DateExt.getBeforeDateByToday(day)
        weekTimes.forEach { startTime ->
            val usageInfosOneDay = arrayListOf<AppUsageInfoEntity>()
            val usageInfosMap = hashMapOf<String, AppUsageInfoEntity>()
            pkgs.forEach {
                // A repeated pkgName takes this branch and adds nothing, so the first
                // AppInfoEntity for a package decides its label, icon and childId.
                if (usageInfosMap.containsKey(it.pkgName)) {
                    val usageInfoEntity = usageInfosMap[it.pkgName]
                } else {
                    val usageInfoEntity = AppUsageInfoEntity().apply {
                        this.pkgName = it.pkgName
                        label = it.label
                        iconPath = it.iconPath
                        // Fixed scale values in seconds for the day view: 3600 per unit and 86400
                        // as the whole-day total.
                        usageTimePercent = 3600L
                        usageTotalTimePercent = 86400L
                        usageTimes = arrayListOf()
                        iconUrl = it.iconUrl
                    }
                    // The non-null assertion throws if timeStamp2Date cannot format startTime.
                    val date = DateExt.timeStamp2Date(startTime, "yyyy-MM-dd")!!
                    // One service query per package per day. A package absent from appDurations
                    // counts as 0 seconds.
                    val used = usageStatsService.queryDayUsage(it.childId, date).appDurations[it.pkgName] ?: 0L
                    usageInfoEntity.usageTimes?.add(Pair(startTime, used))
                    usageInfosMap[it.pkgName] = usageInfoEntity
                }
            }
            // Each entity here holds exactly one pair, so usageTotalTime equals that day's value.
            // The inner list follows HashMap iteration order, not the order of pkgs.
            usageInfosMap.forEach { usageInfo ->
                var totalTime = 0L
                usageInfo.value.usageTimes?.forEach { dataAndUsage ->
                    totalTime += dataAndUsage.second
                }
                usageInfo.value.usageTotalTime = totalTime
                // If formatting fails, time keeps whatever value the entity was created with.
                DateExt.timeStamp2Date(startTime.toLong(), "yyyy年MM月dd日")
                    ?.let { usageInfo.value.time = it }
                usageInfosOneDay.add(usageInfo.value)
            }
            // Adds the whole day list as a single element of the outer list.
            usageInfos.addAll(listOf(usageInfosOneDay))
        }
        return Result.Success(usageInfos)
    }

    suspend fun getWeekUsageInfoByPkgs(
        day: Int,
        pkgs: List<AppInfoEntity>
    ): Result<ArrayList<ArrayList<AppUsageInfoEntity>>> {
        val usageInfos = arrayListOf<ArrayList<AppUsageInfoEntity>>()
        // The cast throws ClassCastException if the service is not a UsageStatsManager.
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Each returned startTime is treated as the first of seven consecutive 24-hour days.
        val weekTimes = DateExt.getBeforeWeekByToday(day)
        // Blocks the calling thread until every week job and its seven day jobs finish. The jobs
        // run on runBlocking's event loop on that thread, one at a time between suspensions.
        runBlocking {
            weekTimes.forEach { startTime ->
                val eachJob = async() {
                    val usageInfosOneWeek = arrayListOf<AppUsageInfoEntity>()
                    val usageInfosMap = hashMapOf<String, AppUsageInfoEntity>()
                    pkgs.forEach {
                        if (usageInfosMap.containsKey(it.pkgName)) {
                            val usageInfoEntity = usageInfosMap[it.pkgName]
                        } else {
                            val usageInfoEntity = AppUsageInfoEntity().apply {
                                this.pkgName = it.pkgName
                                label = it.label
                                iconPath = it.iconPath
                                // Scale values in seconds: one day per bar, and seven days as the
                                // week total.
                                usageTimePercent = 86400L
                                usageTotalTimePercent = 86400L * 7
                                usageTimes = arrayListOf()
                                iconUrl = it.iconUrl
                            }
                            // Throws if pkgName is null, whereas the containsKey check above
                            // tolerates null.
                            usageInfosMap[it.pkgName!!] = usageInfoEntity
                        }
                    }

                    // Collects the seven day jobs so the totals below are computed only after
                    // every day has appended its pair.
                    val dos = arrayListOf<Deferred<Unit>>()
                    // Day index 0..6. The pairs land in each entity's usageTimes in the order the
                    // day jobs run.
                    repeat(7) { index ->
                        val job = async() {
                            // The window is [endTime, eachDayTime): despite its name, endTime is
                            // the start of day index, and eachDayTime is 24 hours later.
                            val endTime = startTime + (index * 24 * 60 * 60 * 1000L)
                            val eachDayTime = startTime + ((index + 1) * 24 * 60 * 60 * 1000L)
                            usageInfosMap.forEach { usageInfo ->
                                val usageEvents =
                                    usageStatsManager.queryEvents(endTime, eachDayTime)
                                // A window with no events at all records 0 seconds for this day.
                                if (!usageEvents.hasNextEvent()) {
                                    usageInfo.value.usageTimes?.add(Pair(endTime, 0L))
                                } else {
                                    // start holds the timestamp of the last unmatched foreground
                                    // event. 0 means none, so a background event without a
                                    // preceding foreground is ignored, and a foreground still open
                                    // at the window end is dropped.
                                    var start = 0L
                                    var dayTotalTime = 0L
                                    while (usageEvents.hasNextEvent()) {
                                        val event2 = UsageEvents.Event()
                                        usageEvents.getNextEvent(event2)
                                        if (usageInfo.key == event2.packageName) {
                                            // Type 1 is the platform's move-to-foreground event
                                            // and type 2 its move-to-background event. Each
                                            // background closes the open foreground, e.g.
                                            // 10:00:00.000 to 10:30:00.500 adds 1,800,500 ms.
                                            if (event2.eventType == 1) { //如果是前台事件
                                                start = event2.timeStamp
                                            } else if (event2.eventType == 2) { //如果是后台事件
                                                if (start != 0L) {
                                                    dayTotalTime += event2.timeStamp - start
                                                    start = 0L
                                                }
                                            }
                                        }

                                        /*****好爸爸*/
                                        if (usageInfo.key == "com.oplus.studycenter"
                                            && event2.packageName == CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA
                                        ) {
                                            //如果是前台事件
                                            if (event2.eventType == 1) {
                                                start = event2.timeStamp
                                            } else if (event2.eventType == 2) { //如果是后台事件
                                                if (start != 0L) {
                                                    dayTotalTime += event2.timeStamp - start
                                                    start = 0L
                                                }
                                            }
                                        }
                                        /*****知知识*/
                                        if (usageInfo.key == "com.oplus.studycenter"
                                            && event2.packageName == CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE
                                        ) {
                                            //如果是前台事件
                                            if (event2.eventType == 1) {
                                                start = event2.timeStamp
                                            } else if (event2.eventType == 2) { //如果是后台事件
                                                if (start != 0L) {
                                                    dayTotalTime += event2.timeStamp - start
                                                    start = 0L
                                                }
                                            }
                                        }
                                    }
                                    // Milliseconds are converted to whole seconds by truncation,
                                    // e.g. 1,800,500 ms gives 1800.5 and is stored as 1800.
                                    usageInfo.value.usageTimes?.add(Pair(endTime, (dayTotalTime * 1.0F / 1000).toLong()))
                                }
                            }
                        }
                        dos.add(job)
                    }
                    // Suspends this week job until all seven day jobs have appended their pairs.
                    dos.awaitAll()
                    // Sums the seven daily seconds, e.g. 1800 + 0 + 600 + 0 + 0 + 0 + 0 gives
                    // usageTotalTime 1200 + 1200 = 2400.
                    usageInfosMap.forEach { usageInfo ->
                        var totalTime = 0L
                        usageInfo.value.usageTimes?.forEach { dataAndUsage ->
                            totalTime += dataAndUsage.second
                        }
                        usageInfo.value.usageTotalTime = totalTime
                        var stringBuilder = StringBuilder()
                        // The label is the first day and the seventh day joined by a hyphen. If
                        // the first date fails to format, the label begins with the hyphen.
                        DateExt.timeStamp2Date(startTime, "yyyy年MM月dd日")
                            ?.let { stringBuilder.append(it) }
                        DateExt.timeStamp2Date(
                            startTime + (24 * 60 * 60 * 1000L * 6),
                            "yyyy年MM月dd日"
                        )
                            ?.let { stringBuilder.append("-").append(it) }
                        usageInfo.value.time = stringBuilder.toString()
                        usageInfosOneWeek.add(usageInfo.value)
                    }
                    // Appended when this week job finishes, so the outer list is filled in job
                    // completion order.
                    usageInfos.addAll(listOf(usageInfosOneWeek))
                }
            }
        }
        return Result.Success(usageInfos)
    }

    suspend fun getNewWeekUsageInfoByPkgs(
        day: Int,
        pkgs: List<AppInfoEntity>
    ): Result<ArrayList<ArrayList<AppUsageInfoEntity>>> {
        val usageInfos = arrayListOf<ArrayList<AppUsageInfoEntity>>()

        // Same week starts as getWeekUsageInfoByPkgs, but the daily values come from each
        // AppInfoEntity's stored usageTimes JSON instead of system events.
        val weekTimes = DateExt.getBeforeWeekByToday(day)
        runBlocking {
            weekTimes.forEach { startTime ->
                val eachJob = async() {
                    val usageInfosOneWeek = arrayListOf<AppUsageInfoEntity>()
                    val usageInfosMap = hashMapOf<String, AppUsageInfoEntity>()
                    pkgs.forEach {
                        if (usageInfosMap.containsKey(it.pkgName)) {
                            val usageInfoEntity = usageInfosMap[it.pkgName]
                        } else {
                            val usageInfoEntity = AppUsageInfoEntity().apply {
                                this.pkgName = it.pkgName
                                label = it.label
                                iconPath = it.iconPath
                                // Same scale values as the event-based week view.
                                usageTimePercent = 86400L
                                usageTotalTimePercent = 86400L * 7
                                usageTimes = arrayListOf()
                                iconUrl = it.iconUrl
                            }
                            // Builds seven pairs while the entity is created, so no later pass
                            // over the map is needed to fill days.
                            repeat(7) { index ->
                                val endTime = startTime + (index * 24 * 60 * 60 * 1000L)
                                // The entity's usageTimes JSON is parsed again on every one of the
                                // seven days. A null string yields no data and all zeros.
                                val gson: AppUsageTimesEntity? =
                                    it.usageTimes?.let { GsonUtil.GsonToBean(it,AppUsageTimesEntity::class.java) }
                                val usageTimeAll: AppUsageTimesEntity.AppUsageTimeEntity? =
                                    gson?.times?.find { it.data == endTime }
                                usageInfoEntity.usageTimes?.let { usageList ->
                                    if (usageTimeAll != null) {
                                        // Stored times are in milliseconds and are truncated to
                                        // seconds, e.g. 59,999 gives 59.
                                        usageList.add(
                                            Pair(
                                                endTime,
                                                (usageTimeAll.times * 1.0F / 1000).toLong()
                                            )
                                        )
                                    } else {
                                        // Days with no matching entry still get a pair, so every
                                        // entity always has exactly seven values.
                                        usageList.add(Pair(endTime, 0L))
                                    }
                                }
                            }
                            // The entity is put into the map only after all seven pairs are added.
                            usageInfosMap[it.pkgName!!] = usageInfoEntity
                        }
                    }

                    // Totals and labels are computed exactly as in the event-based week view.
                    usageInfosMap.forEach { usageInfo ->
                        var totalTime = 0L
                        usageInfo.value.usageTimes?.forEach { dataAndUsage ->
                            totalTime += dataAndUsage.second
                        }
                        usageInfo.value.usageTotalTime = totalTime
                        var stringBuilder = StringBuilder()
                        DateExt.timeStamp2Date(startTime, "yyyy年MM月dd日")
                            ?.let { stringBuilder.append(it) }
                        DateExt.timeStamp2Date(
                            startTime + (24 * 60 * 60 * 1000L * 6),
                            "yyyy年MM月dd日"
                        )
                            ?.let { stringBuilder.append("-").append(it) }
                        usageInfo.value.time = stringBuilder.toString()
                        usageInfosOneWeek.add(usageInfo.value)
                    }
                    usageInfos.addAll(listOf(usageInfosOneWeek))
                }
            }
        }
        return Result.Success(usageInfos)
    }

    suspend fun getMonthUsageInfoByPkgs(
        day: Int,
        pkgs: List<AppInfoEntity>
    ): Result<ArrayList<ArrayList<AppUsageInfoEntity>>> {
        val usageInfos = arrayListOf<ArrayList<AppUsageInfoEntity>>()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // One startTime per month. The number of days read depends on where that start falls, as
        // computed below.
        val monthTimes = DateExt.getBeforeMonthByToday(day)
        monthTimes.forEach { startTime ->
            val usageInfosOneDay = arrayListOf<AppUsageInfoEntity>()
            val usageInfosMap = hashMapOf<String, AppUsageInfoEntity>()
            pkgs.forEach {
                if (usageInfosMap.containsKey(it.pkgName)) {
                    val usageInfoEntity = usageInfosMap[it.pkgName]
                } else {
                    val usageInfoEntity = AppUsageInfoEntity().apply {
                        this.pkgName = it.pkgName
                        label = it.label
                        iconPath = it.iconPath
                        iconUrl = it.iconUrl
                        // Scale values in seconds: one day per bar, and a fixed 31-day total
                        // regardless of the month's real length.
                        usageTimePercent = 24 * 60 * 60L
                        usageTotalTimePercent = 31 * 24 * 60 * 60L
                        usageTimes = arrayListOf()
                    }
                    usageInfosMap[it.pkgName!!] = usageInfoEntity
                }
            }
            // roll changes only the day field and wraps within the month. A start on March 1 rolls
            // to March 31, giving maxDate 31; a start on March 10 would give 9.
            val calendar = Calendar.getInstance()
            calendar.time = Date(startTime)
            calendar.roll(Calendar.DAY_OF_MONTH, -1)
            val maxDate = calendar.get(Calendar.DAY_OF_MONTH)
            // One 24-hour window per day from startTime, each appending a pair to every entity,
            // using the same event pairing as the week view.
            repeat(maxDate) { index ->
                val endTime = startTime + (index * 24 * 60 * 60 * 1000L)
                val eachDayTime = startTime + ((index + 1) * 24 * 60 * 60 * 1000L)
                usageInfosMap.forEach { usageInfo ->
                    val usageEvents = usageStatsManager.queryEvents(endTime, eachDayTime)
                    if (!usageEvents.hasNextEvent()) {
                        usageInfo.value.usageTimes?.add(Pair(endTime, 0L))
                    } else {
                        var start = 0L
                        var dayTotalTime = 0L
                        while (usageEvents.hasNextEvent()) {
                            val event2 = UsageEvents.Event()
                            usageEvents.getNextEvent(event2)
                            if (usageInfo.key == event2.packageName) {
                                //如果是前台事件
                                if (event2.eventType == 1) {
                                    start = event2.timeStamp
                                } else if (event2.eventType == 2) { //如果是后台事件
                                    if (start != 0L) {
                                        dayTotalTime += event2.timeStamp - start
                                        start = 0L
                                    }
                                }
                            }
                            /*****好爸爸*/
                            if (usageInfo.key == "com.oplus.studycenter"
                                && event2.packageName == CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA
                            ) {
                                //如果是前台事件
                                if (event2.eventType == 1) {
                                    start = event2.timeStamp
                                } else if (event2.eventType == 2) { //如果是后台事件
                                    if (start != 0L) {
                                        dayTotalTime += event2.timeStamp - start
                                        start = 0L
                                    }
                                }
                            }
                            /*****知知识*/
                            if (usageInfo.key == "com.oplus.studycenter"
                                && event2.packageName == CommonConstants.ThirdCooperationPkgs.PKG_KNOWLEDGE
                            ) {
                                //如果是前台事件
                                if (event2.eventType == 1) {
                                    start = event2.timeStamp
                                } else if (event2.eventType == 2) { //如果是后台事件
                                    if (start != 0L) {
                                        dayTotalTime += event2.timeStamp - start
                                        start = 0L
                                    }
                                }
                            }
                        }
                        // Truncates milliseconds to seconds as in the week view.
                        usageInfo.value.usageTimes?.add(Pair(endTime, (dayTotalTime * 1.0F / 1000).toLong()))
                    }
                }
            }
            usageInfosMap.forEach { usageInfo ->
                var totalTime = 0L
                usageInfo.value.usageTimes?.forEach { dataAndUsage ->
                    totalTime += dataAndUsage.second
                }
                usageInfo.value.usageTotalTime = totalTime
                // The month label carries only the month, with no year.
                DateExt.timeStamp2Date(startTime, "MM月")
                    ?.let { usageInfo.value.time = it }
                usageInfosOneDay.add(usageInfo.value)
            }
            usageInfos.addAll(listOf(usageInfosOneDay))
        }
        return Result.Success(usageInfos)
    }

    suspend fun getNewMonthUsageInfoByPkgs(
        day: Int,
        pkgs: List<AppInfoEntity>
    ): Result<ArrayList<ArrayList<AppUsageInfoEntity>>> {
        val usageInfos = arrayListOf<ArrayList<AppUsageInfoEntity>>()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Same month starts as getMonthUsageInfoByPkgs, but the daily values come from each
        // entity's stored JSON.
        val monthTimes = DateExt.getBeforeMonthByToday(day)
        monthTimes.forEach { startTime ->
            val usageInfosOneDay = arrayListOf<AppUsageInfoEntity>()
            val usageInfosMap = hashMapOf<String, AppUsageInfoEntity>()
            pkgs.forEach {
                if (usageInfosMap.containsKey(it.pkgName)) {
                    val usageInfoEntity = usageInfosMap[it.pkgName]
                } else {
                    val usageInfoEntity = AppUsageInfoEntity().apply {
                        this.pkgName = it.pkgName
                        label = it.label
                        iconPath = it.iconPath
                        iconUrl = it.iconUrl
                        usageTimePercent = 24 * 60 * 60L
                        usageTotalTimePercent = 31 * 24 * 60 * 60L
                        usageTimes = arrayListOf()
                    }
                    // Day count is recomputed for every package, with the same roll rule as the
                    // event-based month view.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(startTime)
                    calendar.roll(Calendar.DAY_OF_MONTH, -1)
                    val maxDate = calendar.get(Calendar.DAY_OF_MONTH)
                    // Produces maxDate pairs per entity, with missing days filled with 0.
                    repeat(maxDate) { index ->
                        val endTime = startTime + (index * 24 * 60 * 60 * 1000L)
                        // Parsed once per day. A null usageTimes string makes every day 0.
                        val gson: AppUsageTimesEntity? =
                            it.usageTimes?.let { GsonUtil.GsonToBean(it,AppUsageTimesEntity::class.java) }
                        val usageTimeAll: AppUsageTimesEntity.AppUsageTimeEntity? =
                            gson?.times?.find { it.data == endTime }
                        usageInfoEntity.usageTimes?.let { usageList ->
                            if (usageTimeAll != null) {
                                // Stored milliseconds are truncated to whole seconds.
                                usageList.add(Pair(endTime, (usageTimeAll.times * 1.0F / 1000).toLong()))
                            } else {
                                usageList.add(Pair(endTime, 0L))
                            }
                        }
                    }
                    usageInfosMap[it.pkgName!!] = usageInfoEntity
                }
            }

            // Sums all days of the month into usageTotalTime and sets the month label.
            usageInfosMap.forEach { usageInfo ->
                var totalTime = 0L
                usageInfo.value.usageTimes?.forEach { dataAndUsage ->
                    totalTime += dataAndUsage.second
                }
                usageInfo.value.usageTotalTime = totalTime
                DateExt.timeStamp2Date(startTime, "MM月")
                    ?.let { usageInfo.value.time = it }
                usageInfosOneDay.add(usageInfo.value)
            }
            usageInfos.addAll(listOf(usageInfosOneDay))
        }
        return Result.Success(usageInfos)
    }

    /**
     * Affects only AppInfoEntity objects built by later getCytaLiaAppInfo calls.
     */
    fun setCytaLiaAppInfoIconUrl(url: String?) {
        cytaLiaAppInfoIconUrl = url
    }
}
