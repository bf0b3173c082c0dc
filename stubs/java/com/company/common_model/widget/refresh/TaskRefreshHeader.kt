package com.company.common_model.widget.refresh

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Stand-in for the maker's common module's pull-to-refresh header (com.company.common_model, not in the
 * repo): a line of text over SmartRefreshLayout's kernel that says what the pull does.
 */
class TaskRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    private val text = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        text.text = when (newState) {
            RefreshState.ReleaseToRefresh -> "松开刷新"
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新"
            else -> "下拉刷新"
        }
    }
}
