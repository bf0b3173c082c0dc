/*
 * Supplies the current time from a shared java.time.Clock that can be pinned to a fixed instant
 * with useFixedClockAt and reset with useSystemDefaultZoneClock. Calling now or getClock creates
 * the system-default clock lazily if none is set. On API 26 and above, currentTimeMillis uses the
 * clock; below that it always returns System.currentTimeMillis. Writes to the field are made while
 * holding a lock on the object's class.
 */
package com.heytap.common.util

import android.os.Build

import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * 时间帮助类。
 * 它可以让我们使用非系统的{@link Clock}来提供时间的来源。
 */
object TimeMachine {

    /**
     * Stays null until it is first initialized, and holds a Clock after that.
     */
    private var clock: Any? = null

    /**
     * 通过获取Clock拿到系统时间的LocalDateTime
     */
    fun now(): LocalDateTime {
        return LocalDateTime.now(getClock())
    }

    /**
     * 初始化Clock
     */
    fun initClock() {
        if (Build.VERSION.SDK_INT >= 26 && clock == null) {
            synchronized(this::class.java) {
                clock = Clock.systemDefaultZone()
            }
        }
    }

    /**
     * 获取当前时间戳
     * 在Android8.0之前直接返回System.currentTimeMillis()。
     * 在Android8.0之后，如果设置过Clock，就通过Clock.millis()获取当前时间戳，否则返回System.currentTimeMillis()。
     */
    fun currentTimeMillis(): Long {
        return if (Build.VERSION.SDK_INT >= 26) {
            // takeIf yields null when no clock is set, so the run branch creates one for later
            // calls and returns system time this once; with a fixed clock, every call returns the
            // same millis.
            clock.takeIf { it is Clock }?.let { (clock as Clock).millis() }
                ?: run {
                    initClock()
                    System.currentTimeMillis()
                }
        } else {
            System.currentTimeMillis()
        }
    }

    /**
     * 使用固定时间初始化Clock。
     */
    fun useFixedClockAt(date: LocalDateTime) {
        // The local date-time is read in the current default zone, e.g. 12:00 in a UTC+8 zone
        // becomes the instant 04:00 UTC.
        val zone = ZoneId.systemDefault()
        synchronized(this::class.java) {
            clock = Clock.fixed(date.atZone(zone).toInstant(), zone)
        }
    }

    /**
     * 将Clock恢复为SystemDefault所在时区的时钟
     */
    fun useSystemDefaultZoneClock() {
        synchronized(this::class.java) {
            clock = Clock.systemDefaultZone()
        }
    }

    /**
     * 获取Clock对象
     * 系统时钟与时区
     */
    fun getClock(): Clock {
        if (clock == null) {
            synchronized(this::class.java) {
                clock = Clock.systemDefaultZone()
            }
        }
        // There is no SDK check here, so getClock and now need API 26 or above, where java.time is
        // available.
        return clock as Clock
    }

}
