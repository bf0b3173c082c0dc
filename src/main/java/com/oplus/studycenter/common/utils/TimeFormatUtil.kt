package com.oplus.studycenter.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times shown to the user. */
object TimeFormatUtil {
    /** A time in ms as date and minute, e.g. 2024/05/01 18:30. */
    @JvmStatic
    fun parseTimeStamp2(timeStamp: Long): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(timeStamp))

    /** A time in ms as month, day and minute, e.g. 05-01 18:30. */
    @JvmStatic
    fun parseTimeStamp3(timeStamp: Long): String =
        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timeStamp))

    /** A video's length in seconds as minutes and seconds, e.g. 05:07. */
    @JvmStatic
    fun parseTimeStamp4(duration: Int): String = String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60)
}
