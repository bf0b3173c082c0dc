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
}
