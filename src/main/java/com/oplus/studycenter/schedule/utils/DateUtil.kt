/*
 * Converts between epoch milliseconds, LocalDate and LocalDateTime, and formats dates, weekdays
 * and hour-minute text. Most conversions use the device's default zone, but millis2ShowDateTime
 * and localDateTime2Millis use UTC, so a value should go back through the matching conversion.
 * Week boundaries come from the epoch day, not the locale. The object holds no mutable state, and
 * its formatters are immutable.
 */
package com.oplus.studycenter.schedule.utils

import android.icu.text.SimpleDateFormat
import java.text.ParseException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

object DateUtil {
    val dateDTF: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日")
    val timeDTF: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val dataDTF: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    val dataDTF2: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月")

    /**
     * Both instants are printed as yyyy-MM-dd in the formatter's default zone, so this means the
     * same calendar day, not within 24 hours.
     */
    fun checkIsToday(time: Long): Boolean {
        val date = Date(time) //毫秒时间戳
        val format = SimpleDateFormat("yyyy-MM-dd")//这个就时间格式
        val format1 = format.format(Date()) //这个是当时时间。

        val format3 = format.format(date)
        return format1 == format3
    }

    // 拼接的字符串未被使用，方法不返回结果
    fun formatLocalDate(date: LocalDate) {
        "${date.year}.${date.month}.${date.dayOfMonth}"
    }

    fun getDateOfWeek(localDate: LocalDate): String {
        // Epoch day 0 (1970-01-01) was a Thursday, so adding 3 maps Monday to 0; that day gives
        // floorMod(3, 7) = 3, "四". floorMod keeps dates before 1970 in 0..6.
        return when (Math.floorMod(localDate.toEpochDay().toInt()+3,7)) {
            0 -> "一"
            1 -> "二"
            2 -> "三"
            3 -> "四"
            4 -> "五"
            5 -> "六"
            6 -> "日"
            else -> "一"
        }
    }

    //获取当前周一的LocalDate
    fun getLocalMondayDate(date: LocalDate = LocalDate.now()): LocalDate {
        //先计算周一到当下星期的天数，再将当前时间减去
        val minus = Math.floorMod(date.toEpochDay()+3, 7L)
        // minus counts days since Monday: Sunday 1970-01-04 is epoch day 3, giving 6, so the
        // result is Monday 1969-12-29.
        return date.minusDays(minus)
    }

    //获取当前周日的LocalDate
    fun getLocalSunDate(date: LocalDate = LocalDate.now()): LocalDate {
        //先计算周一到当下星期的天数，再将当前时间加上距周日剩余的天数
        val minus = Math.floorMod(date.toEpochDay()+3, 7L)
        // For a Sunday minus is 6, so the same date comes back.
        return date.plusDays(6 - minus)
    }

    fun millis2ShowDateTime(millis: Long): LocalDateTime {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDateTime()
    }

    fun parseLocalDateTime(localDateTime: LocalDateTime): Long {
        // The value is read in the device zone, as getLocalDateTimeStr writes it.
        return localDateTime.atZone(ZoneOffset.systemDefault()).toInstant().toEpochMilli()
    }

    fun localDate2Millis(localDate: LocalDate): Long {
        val toInstant1 = localDate.atStartOfDay(ZoneOffset.systemDefault()).toInstant()
        return toInstant1.toEpochMilli()
    }

    fun getRemindTime(millis: Long): String {
        // The reminder falls five minutes before millis and is shown in the system zone.
        val lt= (millis- 5*60*1000)
        return millis2LocalDateTime(lt).toString()
    }

    fun millis2LocalDate(millis: Long): LocalDate {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.systemDefault()).toLocalDate()
    }

    @Throws(ParseException::class)
    fun equalsDate(sourceDateStr: String, targetDateStr: String): Boolean {
        // Both strings parse to midnight in the same zone, so equal dates have equal millis; an
        // unparsable string throws ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sourceDate = sdf.parse(sourceDateStr)
        val targetDate = sdf.parse(targetDateStr)
        return sourceDate!!.time == targetDate.time
    }

    // 获取localDate 时间戳
    fun getLDTMills(localDate: LocalDate, localDateTime: LocalDateTime): Long {
        return localDate2Millis(localDate) + localDateTime2Millis(localDateTime)
    }

    fun localDateTime2Millis(localDateTime: LocalDateTime): Long {
        val toInstant1 = localDateTime.toInstant(ZoneOffset.UTC)
        return toInstant1.toEpochMilli()
    }

    fun getLocalDateTimeStr(millis: Long): String {
        return millis2LocalDateTime(millis).toString()
    }

    fun millis2LocalDateTime(millis: Long): LocalDateTime {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.systemDefault()).toLocalDateTime()
    }

    fun getDay(date: LocalDate?) = date?.dayOfMonth

    fun getHM(time: Long): String {
        // time is read as a duration: 3,900,000 ms is 3900 s, giving "01:05"; hours don't wrap, so
        // 90,000,000 ms gives "25:00".
        val seconds = time / 1000
        val hour = seconds / 3600
        val min = (seconds % 3600) / 60
        return (if (hour < 10) "0$hour" else "$hour") + ":" + (if (min < 10) "0$min" else "$min")
    }


    /**
     * Reads fixed positions of a yyyy-MM-dd string; a shorter string throws
     * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    fun getYear(date: String): Int {
        return date.substring(0,4).toInt()
    }
    fun getMonth(date: String): Int {
        return date.substring(5,7).toInt()
    }
    fun getDay(date: String): Int {
        return date.substring(8,10).toInt()
    }
}
