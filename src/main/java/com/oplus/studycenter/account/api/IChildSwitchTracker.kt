package com.oplus.studycenter.account.api

/** Records the switches of the current child and answers which child was current at a time. */
interface IChildSwitchTracker {
    suspend fun recordSwitch(fromChildId: Long, toChildId: Long, switchTime: Long = System.currentTimeMillis())

    suspend fun getChildAtTime(targetTime: Long): Long?

    suspend fun getSwitchRecords(startTime: Long, endTime: Long): List<ChildSwitchRecord>

    fun addObserver(observer: ChildSwitchObserver)

    fun removeObserver(observer: ChildSwitchObserver)
}

/** Told (on the main thread) of each switch of the current child. */
fun interface ChildSwitchObserver {
    fun onChildSwitched(fromChildId: Long, toChildId: Long)
}

data class ChildSwitchRecord(val fromChildId: Long, val toChildId: Long, val switchTime: Long)
