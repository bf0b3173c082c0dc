package com.oplus.studycenter.usercenter.ext

import androidx.viewpager.widget.ViewPager

/** Shows page [item], scrolling to it. */
fun ViewPager.setCurrent(item: Int) = setCurrentItem(item, true)
