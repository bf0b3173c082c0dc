/*
 * Formats study plan records from SchedulePlanEntity into display text and spoken announcements,
 * and converts between the plan editor's dialog positions and stored repeat, reminder and
 * end-repeat values. Time text goes through two shared formatters: a clock-time one and a full
 * timestamp one with seconds. A plan's time is shown either as a duration in minutes or as a
 * begin–end range, and every method checks duration first to choose between them. End-repeat
 * conversions depend on a string resource read once, when the object is first used.
 */
package com.oplus.studycenter.schedule.utils

import android.content.res.Resources
import android.util.Log
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.schedule.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object StudyPlanUtil {
    val TAG: String = "StudyPlanUtil"
    /**
     * Read once, when the object is initialised; if the application context is null it stays null,
     * and every end-repeat label lookup below then yields null.
     */
    val resources: Resources? = BaseApp.getInstance().context?.resources
    private val timeDTF: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    /**
     * Parsing with this formatter needs seconds to be present, and formatting always writes them,
     * so minute-level times come out as ":00".
     */
    private val dataDTF: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    const val EDIT_MODE_ONLY_TODAY: Int = 1

    const val EDIT_MODE_ALL: Int = 2

    const val DELETE_MODE_ONLY_TODAY: Int = 1

    const val DELETE_MODE_ALL: Int = 2

    /**
     * Matches the position getEndRepeatDialogPosition returns for a concrete end date.
     */
    const val EDIT_PLAN_END_REPEAT_DATE_POSITION: Int = 1

    const val DATE_MODE_WEEK: Int = 0

    const val DATE_MODE_MONTH: Int = 1

    /**
     * getTimeDialogPosition returns this position for any label that is not one of the preset
     * durations or the range label.
     */
    const val EDIT_PLAN_TIME_CUSTOM_POSITION: Int = 4

    /**
     * getTimeDialogPosition returns this position for the range label "时间段", which getTimeText
     * produces when a plan has no duration.
     */
    const val EDIT_PLAN_TIME_RANGE_POSITION: Int = 5

    fun getContentShowText(schedulePlanEntity: SchedulePlanEntity): String {
        // 是否使用时长展示
        if (schedulePlanEntity.duration != null) {
            // A non-null duration always wins, even when begin and end are also set; the elvis
            // fallback is never reached because of the check above.
            return formatMinutesToHour(schedulePlanEntity.duration ?: 0)
        } else {
            // 使用开始和结束时间展示
            var beginText = LocalDateTime.parse(schedulePlanEntity.begin).format(timeDTF)
            // begin and end are parsed in the default ISO form, so a value such as "...T14:30:00"
            // becomes "14:30" and the result reads "14:30-16:00".
            val endText = LocalDateTime.parse(schedulePlanEntity.end).format(timeDTF)
            beginText += "-$endText"
            return beginText
        }
    }

    /**
     * 将时间字符串转换为"完成时间 XX:XX"
     * @param dateString 接口返回的时间字符串，格式为"yyyy-MM-ddTHH:mm:ss"，如 "2025-10-11T17:42:30"
     * @return 格式化后的时间文本，格式为"完成时间 HH:mm"，如 "完成时间 17:42"
     */
    fun convertCompletedTimeToText(dateString: String?): String {
        // Null input and unparsable input both give an empty string, so callers can show the
        // result without checking.
        if (dateString == null) return ""
        return try {
            // 解析接口返回的时间字符串为LocalDateTime
            val localDateTime = LocalDateTime.parse(dateString, dataDTF)
            // 格式化为"HH:mm"，并拼接"完成时间"
            val formattedTime = localDateTime.format(timeDTF)
            "完成时间 $formattedTime" // 添加空格分隔
        } catch (e: DateTimeParseException) {
            Log.d(TAG, "时间格式错误: '$dateString' 无法解析")
            "" // 解析失败时返回空字符串
        }
    }

    /**
     * 获取语音播报文案
     */
    fun getVoiceString(schedulePlanEntity: SchedulePlanEntity): String {
        val planName = schedulePlanEntity.title ?: ""
        // A null status counts as 0, so only status 1 takes the completed wording; any other value
        // is read as still pending.
        return if ((schedulePlanEntity.status?.toInt() ?: 0) == 1) {
            // 已完成状态
            val completeTime = schedulePlanEntity.completeTime
            if (completeTime != null) {
                "计划，$planName，在${formatTimeForVoice(completeTime)}已完成"
            } else {
                "计划，$planName，已完成"
            }
        } else {
            // 未完成状态
            if (schedulePlanEntity.duration != null) {
                // 如果有持续时间
                val durationText = formatMinutesToHour(schedulePlanEntity.duration ?: 0)
                val noteContent = schedulePlanEntity.content
                // The note clause is added only for non-empty content, so a blank note never
                // yields a trailing "备注内容为，".
                if (noteContent.isNullOrEmpty()) {
                    "待完成计划，$planName，预计需要$durationText"
                } else {
                    "待完成计划，$planName，预计需要$durationText，备注内容为，$noteContent"
                }
            } else {
                // 使用开始和结束时间
                val beginText = schedulePlanEntity.begin
                val endText = schedulePlanEntity.end
                // Without both endpoints there is no range to read, so the sentence stops after
                // the plan name.
                if (beginText != null && endText != null) {
                    val beginTimeText = formatTimeForVoice(beginText)
                    val endTimeText = formatTimeForVoice(endText)
                    val noteContent = schedulePlanEntity.content
                    if (noteContent.isNullOrEmpty()) {
                        "待完成计划，$planName，开始时间为${beginTimeText}，结束时间为$endTimeText"
                    } else {
                        "待完成计划，$planName，开始时间为${beginTimeText}，结束时间为$endTimeText，备注内容为，$noteContent"
                    }
                } else {
                    "待完成计划，$planName"
                }
            }
        }
    }

    /**
     * 格式化时间用于语音播报  将ISO格式时间转换
     */
    private fun formatTimeForVoice(timeString: String): String {
        return try {
            val localDateTime = LocalDateTime.parse(timeString)
            val hour = localDateTime.hour
            val minute = localDateTime.minute
            val amPm = if (hour < 12) "上午" else "下午"
            // Only hours after 12 are shifted, so 13:05 reads "下午1点5分" and 12:00 reads "下午12点",
            // while a whole hour leaves out the minute part.
            val hour12 = if (hour > 12) hour - 12 else hour
            "$amPm${hour12}点${if (minute == 0) "" else "${minute}分"}"
        } catch (e: Exception) {
            // Any parse failure falls back to reading the raw string, so the spoken sentence is
            // still built.
            timeString
        }
    }

    /**
     * Joins a picked date with an "HH:mm" string into the stored timestamp form, e.g. a date plus
     * "14:30" gives that date followed by "T14:30:00"; input that does not match "HH:mm" is logged
     * and null is returned.
     */
    fun combineDateAndTime(selectedDate: LocalDate,timeString:String): String? {
        try {
            // 【关键步骤】解析原始时间字符串（例如从 TextView 获取的字符串，格式为 "HH:mm"）
            // 注意：必须使用与原始字符串匹配的格式化器，否则会抛出异常
            val originalTime = LocalTime.parse(timeString, timeDTF)
            // originalTime 现在是 LocalTime 类型，例如：07:05、14:30

            // 1. 组合：将 selectedDate 和 originalTime 组合成一个 LocalDateTime 对象
            // 例如: 2025-10-16T14:30:00

            val combinedDateTime: LocalDateTime = selectedDate.atTime(originalTime)

            // 2. 格式化为目标字符串 "yyyy-MM-dd'T'HH:mm:ss"
            return combinedDateTime.format(dataDTF)

        } catch (e: DateTimeParseException) {
            // 解析失败：说明传入的 timeString 格式与期望的 "HH:mm" 不符
            Log.d(TAG, "时间格式错误: '$timeString' 无法解析")
        }
        return null
    }

    /**
     * 将Int类型的分钟转成小时
     */
    fun formatMinutesToHour(duration: Int): String {
        // Values under 60, including zero and negatives, stay in minutes; e.g. 45 gives "45分钟",
        // 120 gives "2个小时" and 150 gives "2个小时30分钟".
        if (duration < 60) {
            return "${duration}分钟"
        } else {
            // 大于1小时就转成小时
            val hours = duration / 60
            val minutes = duration % 60
            return if (minutes == 0) {
                "${hours}个小时"
            } else {
                "${hours}个小时${minutes}分钟"
            }
        }
    }

    /**
     * 根据周序号获取展示字符
     */
    fun getWeekOfYearStr(weekOfYear:Int): String {
        return "第${weekOfYear}周"
    }

    /**
     * Unlike formatMinutesToHour, this writes "小时" without "个", so 60 becomes "1小时", which matches
     * a preset label in getTimeDialogPosition; 90 gives "1小时30分钟".
     */
    fun getTimeText(schedulePlanEntity: SchedulePlanEntity): String {
        val timeText: String = if (schedulePlanEntity.duration!= null) {
            // 如果当前使用持续时间展示
            val durationPair: Pair<Int, Int> = convertDurationToHour(schedulePlanEntity.duration)
            val hours: Int = durationPair.first
            val minutes: Int = durationPair.second
            if (hours > 0) {
                if (minutes > 0) {
                    "${hours}小时${minutes}分钟"
                } else{
                    "${hours}小时"
                }
            } else {
                "${schedulePlanEntity.duration}分钟"
            }
        } else {
            "时间段"
        }
        return timeText
    }

    /**
     * 用正则解析“X个小时 XX分钟”类字符串，并转换为总分钟数
     * @param durationString 编辑文本的输入内容
     * @return 如果解析成功返回总分钟数 (Int?)，否则返回 null
     */
    fun parseDurationStringToMinutes(durationString: String?): Int? {
        if (durationString.isNullOrBlank()) return null

        // 定义正则表达式来匹配小时和分钟
        // (?:          - 非捕获组开始
        // (\d+)       - 捕获组 1: 匹配一个或多个数字（小时）
        // \s*      - 匹配零个或多个空格
        // 个?小时      - 匹配“个小时”或“小时”
        // )?           - 非捕获组结束，并设置为可选（匹配零次或一次）
        // \s*      - 匹配零个或多个空格
        // (?:          - 非捕获组开始
        // (\d+)       - 捕获组 2: 匹配一个或多个数字（分钟）
        // \s*      - 匹配零个或多个空格
        // 分钟         - 匹配“分钟”
        // )?           - 非捕获组结束，并设置为可选（匹配零次或一次）
        val regex = "(?=\\d+\\s*个?\\s*小时|\\d+\\s*分钟)(?:(\\d+)\\s*个?\\s*小时)?\\s*(?:(\\d+)\\s*分钟)?".toRegex()
        val matchResult = regex.find(durationString)

        if (matchResult != null) {
            try {
                // 从捕获组中提取小时和分钟
                // group(1) 是小时，group(2) 是分钟
                val hoursString = matchResult.groups[1]?.value
                val minutesString = matchResult.groups[2]?.value

                // 转换为 Int，如果捕获组为空，则默认为 0
                val hours = hoursString?.toInt() ?: 0
                // A missing group counts as 0; toInt throws NumberFormatException only when the
                // digits do not fit in an Int, and that case returns null.
                val minutes = minutesString?.toInt() ?: 0

                // 计算总分钟数
                return (hours * 60) + minutes

            } catch (e: NumberFormatException) {
                // 捕获并处理转换为Int时可能出现的异常
                return null
            }
        }

        // 正则表达式匹配失败，返回 null
        return null
    }


    /**
     * 转换为小时
     * @param duration 持续分钟
     */
    fun convertDurationToHour(duration: Int?): Pair<Int,Int> {
        // Truncating division splits minutes into whole hours and leftover minutes, e.g. 135 gives
        // (2, 15); null gives (0, 0).
        if (duration != null) {
            return Pair(duration / 60,duration % 60)
        }
        return Pair(0,0)
    }
    fun getTimeDialogPosition(tvString:String?): Int{
        // Only exact matches on the preset labels map to fixed positions; every other text, such
        // as "1小时30分钟" from getTimeText, falls through to the custom position 4.
        return when(tvString){
            "15分钟"->{
                0
            }
            "30分钟"->{
                1
            }
            "45分钟"->{
                2
            }
            "1小时"->{
                3
            }
            "时间段"->{
                5
            }
            else -> {
                4
            }
        }
    }

    fun getRepeatText(repeatType: Int?): String {
        // An unknown or null repeat type falls back to the no-repeat label rather than failing.
        val repeatTypeEnum = RepeatTypeEnum.findByRepeatType(repeatType)
        var tvRepeatStr = RepeatTypeEnum.REPEAT_TYPE_NO.getContent()
        if (repeatTypeEnum != null) {
            tvRepeatStr = repeatTypeEnum.getContent()
        }
        return tvRepeatStr
    }

    fun getRepeatType(position:Int): Int? {
        // Positions 0 to 6 follow the order of the repeat options list; any other position is
        // stored as no repeat.
        when(position) {
            0 -> {
                return RepeatTypeEnum.REPEAT_TYPE_NO.getRepeatType()
            }

            1 -> {
                return RepeatTypeEnum.REPEAT_TYPE_EVERY_DAY.getRepeatType()
            }

            2 -> {
                return RepeatTypeEnum.REPEAT_TYPE_EVERY_WEEK.getRepeatType()
            }

            3 -> {
                return RepeatTypeEnum.REPEAT_TYPE_EVERY_WEEK_WORK_DAY.getRepeatType()
            }

            4 -> {
                return RepeatTypeEnum.REPEAT_TYPE_WORK_DAY.getRepeatType()
            }

            5 -> {
                return RepeatTypeEnum.REPEAT_TYPE_HOLIDAY.getRepeatType()
            }

            6 -> {
                return RepeatTypeEnum.REPEAT_TYPE_EVERY_MONTH.getRepeatType()
            }
        }
        return RepeatTypeEnum.REPEAT_TYPE_NO.getRepeatType()
    }

    /**
     * A null end date is shown as the label text from resources, which getEndRepeatDialogPosition
     * and convertTextToRepeatUntil compare against to map it back.
     */
    fun getEndRepeatText(repeatUntil: String?): String? {
        return if (null == repeatUntil)  {
            resources?.getString(R.string.tv_end_repeat_label_content)
        }else {
            repeatUntil
        }
    }

    fun getEndRepeatDialogPosition(repeatUntil: String?): Int {
        // Compares against the same resource label as getEndRepeatText, so position 0 means "no
        // end date" and 1 means a concrete date.
        return if (repeatUntil == resources?.getString(R.string.tv_end_repeat_label_content)) {
            0
        }else {
            1
        }
    }

    fun convertTextToRepeatUntil(repeatUntilText: String): String? {
        // Reverses getEndRepeatText: the label text becomes null again, and any other text is kept
        // as the end date.
        return if (repeatUntilText == resources?.getString(R.string.tv_end_repeat_label_content)) {
            null
        }else {
            repeatUntilText
        }
    }

    fun getRemindText(remindIn: Int?): String {
        // Unknown or null values fall back to the no-reminder label.
        val remindInEnum = RemindInEnum.findByRemindIn(remindIn)
        var tvRemindInStr = RemindInEnum.REMIND_IN_NO.getContent()
        if (remindInEnum != null) {
            tvRemindInStr = remindInEnum.getContent()
        }
        return tvRemindInStr
    }

    fun getRemindIn(position: Int): Int? {
        // Position 0 is not listed, so it falls through with any out-of-range position to the
        // no-reminder value; positions 1 to 6 map to the timed reminders in order.
        when(position) {
            1->{
                return RemindInEnum.REMIND_IN_0.getRemindIn()
            }
            2->{
                return RemindInEnum.REMIND_IN_5.getRemindIn()
            }
            3->{
                return RemindInEnum.REMIND_IN_10.getRemindIn()
            }
            4->{
                return RemindInEnum.REMIND_IN_15.getRemindIn()
            }
            5->{
                return RemindInEnum.REMIND_IN_30.getRemindIn()
            }
            6->{
                return RemindInEnum.REMIND_IN_60.getRemindIn()
            }
        }
        return RemindInEnum.REMIND_IN_NO.getRemindIn()
    }
}
