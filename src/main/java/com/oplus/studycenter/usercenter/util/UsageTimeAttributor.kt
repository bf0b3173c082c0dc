/*
 * Splits a time window into contiguous segments, each owned by a child id, using switch records
 * from the repository. It then uses those segments to credit one package's foreground time from
 * UsageStatsManager events to a target child. buildTimeSegments does the splitting, and the other
 * two suspend functions both call it. On failure, each public function logs the error and returns
 * a fallback: 0, an empty list, or a single segment owned by -1. Coroutine cancellation is always
 * rethrown.
 */
package com.oplus.studycenter.usercenter.util

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log
import com.oplus.studycenter.data.repository.ChildSwitchRecordRepository
import kotlin.coroutines.cancellation.CancellationException
import org.koin.java.KoinJavaComponent

/**
 * 使用时间归属工具类
 * 
 * 核心功能：根据儿童切换记录，准确计算某个应用在特定儿童下的真实使用时间
 * 
 * 算法原理：
 * 1. 从 childSwitchRecord 表获取指定时间段内的切换记录
 * 2. 根据记录将时间段切分为多个时间片段（TimeSegment）
 * 3. 每个片段标记对应的儿童 ID
 * 4. 查询期间内的 usageEvent，按时间片段归属到不同儿童
 * 5. 处理跨时间段的应用
 * 
 * 边界情况处理：
 * - 无切换记录：使用传入的 defaultCid
 * - 跨时间段应用：按 MOVEIN 事件时间决定归属
 * - 事件不完整：跳过无对应 MOVEOUT 的 MOVEIN
 */
object UsageTimeAttributor {
    
    private const val TAG = "UsageTimeAttributor"
    
    // 使用 lazy 延迟注入
    private val childSwitchRecordRepository: ChildSwitchRecordRepository by lazy {
        // Resolved from Koin on first access, so Koin must be started before any function here
        // touches the repository.
        KoinJavaComponent.get(ChildSwitchRecordRepository::class.java)
    }
    
    /**
     * 时间段（表示某个时间范围归属于哪个儿童）
     */
    data class TimeSegment(
        val startTime: Long,    // 开始时间
        val endTime: Long,      // 结束时间
        val cid: Long           // 该时间段归属的儿童ID
    ) {
        override fun toString(): String {
            return "TimeSegment(cid=$cid, start=$startTime, end=$endTime, duration=${endTime - startTime}ms)"
        }
    }
    
    /**
     * 构建时间段列表
     * 
     * 根据 childSwitchRecord 表中的记录，将查询时间范围切分为多个时间段
     * 需要先查询开始时间之前的最后一条记录，确定时间段的初始归属
     * 
     * @param startTime 查询开始时间
     * @param endTime 查询结束时间
     * @param defaultCid 默认儿童ID（当无切换记录时使用）
     * @return 时间段列表，按时间顺序排列
     */
    suspend fun buildTimeSegments(startTime: Long, endTime: Long, defaultCid: Long? = null): List<TimeSegment> {
        val segments = mutableListOf<TimeSegment>()
        
        try {
            // 1. 查询该时间段内的所有切换记录
            val records = childSwitchRecordRepository.getRecordsByTimeRange(startTime, endTime)
            
            // 2. 查询开始时间之前的最后一条记录，确定时间段的初始归属
            val recordBeforeStart = childSwitchRecordRepository.getChildIdAtTime(startTime)
            
            // 3. 确定起始儿童ID：优先使用切换记录，其次使用默认ID
            var currentCid = recordBeforeStart ?: defaultCid ?: -1L
            
            // 如果没有切换记录但有默认ID，返回单一时间段
            if (records.isEmpty() && recordBeforeStart == null && defaultCid != null) {
                // Taken only when nothing is known at all and a default exists. Without a default,
                // the loop below yields one segment owned by -1.
                Log.w(TAG, "⚠️ No switch records found! Using defaultCid=$defaultCid for entire period [$startTime, $endTime]")
                segments.add(TimeSegment(startTime, endTime, defaultCid))
                return segments
            }
            
            Log.d(TAG, "buildTimeSegments: recordBeforeStart=$recordBeforeStart, records.size=${records.size}, defaultCid=$defaultCid")
            
            // Marks where the currently open segment began; each accepted record closes it.
            var segmentStart = startTime
            
            // 4. 遍历切换记录，构建时间段
            for (record in records) {
                // 只处理在查询时间范围内的记录
                if (record.switchTime > startTime && record.switchTime < endTime) {
                    // 结束当前时间段
                    segments.add(TimeSegment(segmentStart, record.switchTime, currentCid))
                    
                    // 开始新的时间段
                    segmentStart = record.switchTime
                    // The bounds are strict, so a record exactly at startTime or endTime is
                    // ignored. For example, with window [0,100], owner 1 before start and records
                    // (40, cid 2) and (70, cid 3), the result is [0,40)->1, [40,70)->2 and
                    // [70,100)->3. Segments follow the order in which the records are returned.
                    currentCid = record.cid
                }
            }
            
            // 5. 添加最后一个时间段
            if (segmentStart < endTime) {
                // Skipped when segmentStart reaches endTime. If startTime >= endTime and the
                // shortcut above did not apply, the list stays empty.
                segments.add(TimeSegment(segmentStart, endTime, currentCid))
            }
            
            // 调试日志：输出时间段信息
            Log.d(TAG, "buildTimeSegments: startTime=$startTime, endTime=$endTime, segments=${segments.size}, defaultCid=$defaultCid")
            segments.forEachIndexed { index, segment ->
                Log.d(TAG, "  Segment[$index]: cid=${segment.cid}, ${segment.startTime} -> ${segment.endTime}")
            }
            
        } catch (e: Exception) {
            // Rethrown so cancellation propagates instead of becoming the -1 fallback.
            if (e is CancellationException) throw e
            Log.e(TAG, "buildTimeSegments error", e)
            // 出错时返回单一时间段（归属未知，使用 -1）
            segments.clear()
            segments.add(TimeSegment(startTime, endTime, -1L))
        }
        
        return segments
    }
    
    /**
     * 获取指定时间点的儿童ID
     * 
     * @param time 时间点
     * @param segments 时间段列表
     * @return 该时间点归属的儿童ID，找不到则返回 -1
     */
    fun getChildIdAtTime(time: Long, segments: List<TimeSegment>): Long {
        // Ranges are half-open, so a time equal to one segment's end falls into the next segment.
        // The first match wins, and times outside all segments give -1.
        return segments.firstOrNull { time >= it.startTime && time < it.endTime }?.cid ?: -1L
    }
    
    /**
     * 计算指定儿童在某个应用上的使用时间
     * 
     * 算法流程：
     * 1. 查询所有相关的 usageEvent（该应用的前台事件）
     * 2. 对每个事件，根据时间段确定归属的儿童
     * 3. 只统计归属到目标儿童的使用时间
     * 4. 处理跨时间段的应用（按 MOVEIN 事件时间决定归属）
     * 
     * @param context 上下文
     * @param packageName 应用包名
     * @param startTime 查询开始时间
     * @param endTime 查询结束时间
     * @param targetCid 目标儿童ID
     * @return 使用时间（毫秒）
     */
    suspend fun calculateUsageTimeForChild(
        context: Context,
        packageName: String,
        startTime: Long,
        endTime: Long,
        targetCid: Long
    ): Long {
        try {
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
                ?: run {
                    Log.e(TAG, "UsageStatsManager is null")
                    return 0L
                }
            
            // 根据时间范围和目标儿童构建 segments
            val segments = buildTimeSegments(startTime, endTime, targetCid)
            // Empty only when the window is empty or inverted.
            if (segments.isEmpty()) {
                Log.w(TAG, "No time segments found")
                return 0L
            }
            
            // 查询所有事件
            val events = usageStatsManager.queryEvents(startTime, endTime)
            var totalTime = 0L
            
            // A value of 0 means no foreground interval is open.
            var lastMoveInTime = 0L
            var lastMoveInCid = -1L
            
            while (events.hasNextEvent()) {
                val event = UsageEvents.Event()
                events.getNextEvent(event)
                
                // Other packages are skipped. Event types besides the two below fall through the
                // when and are ignored.
                if (event.packageName != packageName) continue
                
                // The owner is decided by each event's own timestamp, not by the interval it
                // belongs to.
                val eventCid = getChildIdAtTime(event.timeStamp, segments)
                
                when (event.eventType) {
                    UsageEvents.Event.MOVE_TO_FOREGROUND -> {
                        // 只有当目标儿童正在使用该应用时，才记录开始时间
                        if (eventCid == targetCid) {
                            // A later foreground event without a background event in between
                            // overwrites this start time.
                            lastMoveInTime = event.timeStamp
                            lastMoveInCid = eventCid
                        } else {
                            lastMoveInTime = 0L
                        }
                    }
                    UsageEvents.Event.MOVE_TO_BACKGROUND -> {
                        // 只有之前有对应的开始事件，且是目标儿童时，才计算使用时长
                        if (lastMoveInTime != 0L && lastMoveInCid == targetCid) {
                            // The whole session goes to the child who owned the foreground moment.
                            // For example, foreground at 30 under child 1, a switch at 40 to child
                            // 2 and background at 50 add 20 ms for child 1.
                            totalTime += (event.timeStamp - lastMoveInTime)
                        }
                        // Reset so that a repeated background event cannot count the same interval
                        // twice.
                        lastMoveInTime = 0L
                    }
                }
            }
            
            Log.d(TAG, "calculateUsageTimeForChild: pkg=$packageName, cid=$targetCid, time=${totalTime}ms")
            
            return totalTime
            
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e(TAG, "calculateUsageTimeForChild error", e)
            // Any failure reports zero usage rather than a partial total.
            return 0L
        }
    }
    
    /**
     * 获取指定时间段内的活跃儿童列表
     * 
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 活跃儿童ID列表（去重）
     */
    suspend fun getActiveChildrenInTimeRange(startTime: Long, endTime: Long): List<Long> {
        return try {
            // No default is passed, so with no switch data the only segment is owned by -1 and the
            // result is empty.
            val segments = buildTimeSegments(startTime, endTime)
            // distinct keeps first-seen order, so ids come out in the order their segments begin;
            // the unknown -1 is dropped.
            segments.map { it.cid }.distinct().filter { it != -1L }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e(TAG, "getActiveChildrenInTimeRange error", e)
            emptyList()
        }
    }
}
