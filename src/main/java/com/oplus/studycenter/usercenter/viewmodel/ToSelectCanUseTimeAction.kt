/*
 * Opens the time picker screen through ARouter and passes it the picker type and the stored
 * duration as text. Index 0 reads the workday values, and any other index reads the holiday ones.
 * Type 0 shows the total limit and type 1 the single-session limit. Type 2 shows the
 * single-session reset time, and types 1 and 2 both read the same single-total triple. Stored
 * durations are milliseconds, split into whole hours and the minutes left over.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.alibaba.android.arouter.launcher.ARouter

internal class ToSelectCanUseTimeAction(
    private val viewModel: UseTimeManagerViewModel,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // If the chosen value is null or type is outside 0 to 2, the buffer stays empty and
        // default_time is an empty string.
        val buffer = StringBuffer()

        when (viewModel.index.value) {
            0 -> {
                // type selects which duration is shown, and it is also passed unchanged to the
                // screen.
                when (type) {
                    0 -> {
                        if (viewModel.workdayCanUseTotalTime.value?.second != null) {
                            val value = viewModel.workdayCanUseTotalTime.value?.second!!
                            // Example: 5,400,000 ms gives hour 1 and min 30, so "1:30", and
                            // 3,600,000 ms gives "1:00". Only a zero part becomes "00"; other
                            // parts are not padded, so 9 minutes shows as "9".
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (hour != 0L) hour else "00")
                                .append(":").append(if (min != 0L) min else "00")
                        }
                    }
                    1 -> {
                        if (viewModel.workdayCanUseSingleTotalTime.value?.second != null) {
                            val value = viewModel.workdayCanUseSingleTotalTime.value?.second!!
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (hour != 0L) hour else "00")
                                .append(":").append(if (min != 0L) min else "00")
                        }
                    }
                    2 -> {
                        // For the reset time, minutes are written before hours, the opposite order
                        // from types 0 and 1.
                        if (viewModel.workdayCanUseSingleTotalTime.value?.third != null) {
                            val value = viewModel.workdayCanUseSingleTotalTime.value?.third!!
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (min != 0L) min else "00")
                                .append(":").append(if (hour != 0L) hour else "00")
                        }
                    }
                }
            }

            else -> {
                // This branch runs for index 1 and also when index is null or any other value.
                when (type) {
                    0 -> {
                        if (viewModel.holidayCanUseTotalTime.value?.second != null) {
                            val value = viewModel.holidayCanUseTotalTime.value?.second!!
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (hour != 0L) hour else "00")
                                .append(":").append(if (min != 0L) min else "00")
                        }
                    }
                    1 -> {
                        if (viewModel.holidayCanUseSingleTotalTime.value?.second != null) {
                            val value = viewModel.holidayCanUseSingleTotalTime.value?.second!!
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (hour != 0L) hour else "00")
                                .append(":").append(if (min != 0L) min else "00")
                        }
                    }
                    2 -> {
                        if (viewModel.holidayCanUseSingleTotalTime.value?.third != null) {
                            val value = viewModel.holidayCanUseSingleTotalTime.value?.third!!
                            val min = (value % (60 * 60 * 1000)) / (60 * 1000)
                            val hour = value / (60 * 60 * 1000)
                            buffer.append(if (min != 0L) min else "00")
                                .append(":").append(if (hour != 0L) hour else "00")
                        }
                    }
                }
            }
        }

        // The type and the formatted text go into the type and default_time extras, and the result
        // of navigation() is returned as is.
        return ARouter.getInstance().build("/userCenter/CanUseTimeSelectActivity")
            .withInt("type", type)
            .withString("default_time", buffer.toString())
            .navigation()
    }
}
