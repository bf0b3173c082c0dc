package com.oplus.studycenter.usercenter.ext

import com.oplus.studycenter.data.entity.AppUsageInfoEntity
import com.oplus.studycenter.usercenter.ui.widge.UsageInfoBarChart

/** Binding adapter of the usage page's chart: the days of the period at [selectIndex] (its first app's usage). */
fun UsageInfoBarChart.setUsageInfoOfBar(selectIndex: Int, datas: ArrayList<ArrayList<AppUsageInfoEntity>>?, mode: Int) {
    setUsageInfoOfBar(datas?.getOrNull(selectIndex)?.firstOrNull()?.usageTimes ?: arrayListOf())
}
