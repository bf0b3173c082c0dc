/*
 * Supplies one usage bar from an app's usageTimes list: the entry at index gives a percentage of a
 * rounded-up scale based on max, and the same value times 1000 as the time.
 */
package com.oplus.studycenter.usercenter.viewmodel.item

import com.oplus.studycenter.common.base.viewmodel.BaseItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.data.entity.AppUsageInfoEntity
import com.oplus.studycenter.usercenter.viewmodel.UsageInfoSubViewModel

class UsageInfoItemViewModel(
    viewModel: UsageInfoSubViewModel, appUsageInfoEntity: AppUsageInfoEntity, val index: Int, val max: Long
) : BaseItemViewModel<BaseViewModel, AppUsageInfoEntity>(viewModel, appUsageInfoEntity) {

    fun getProgress(): Int {
        // Example: a value of 5400 with max 7000 gives a scale of 21600 and progress round(540000
        // / 21600) = 25. usageTimes must be non-null and index must be in range, or this throws.
        return Math.round((data.value?.usageTimes!![index].second * 100f) / getProgressMax())
    }

    fun getTime(): Long {
        // Multiplies the entry's second value by 1000, as when turning seconds into milliseconds.
        return data.value?.usageTimes!![index].second * 1000L
    }




    /**
     * Rounds max up to a fixed scale: 3600 stays 3600, 3601 becomes 21600, 50000 becomes 64800,
     * and anything above 64800 becomes 86400.
     */
    fun getProgressMax(): Long {
        return if (max > 3600) {
            when {
                max <= 21600 -> 21600
                max <= 43200 -> 43200
                max <= 64800 -> 64800
                else -> 86400
            }

        } else {
            3600
        }
    }
}
