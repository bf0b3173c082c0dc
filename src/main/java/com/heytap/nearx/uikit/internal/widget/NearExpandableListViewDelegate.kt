/*
 * Declares how a themed expandable list wraps a caller's adapter. newAdapter takes the plain
 * ExpandableListAdapter together with the list view and returns an InnerExpandableListAdapter,
 * which adds per-group animation hooks.
 */
package com.heytap.nearx.uikit.internal.widget

import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListAdapter
import com.heytap.nearx.uikit.widget.NearExpandableListView

/**
 * Title: NearExpandableListViewDelegate
 */

interface NearExpandableListViewDelegate {
    /**
     * 初始化adapter
     */
    fun newAdapter(
        adapter: ExpandableListAdapter,
        listView: NearExpandableListView
    ): InnerExpandableListAdapter

    /**
     * Subclasses must still implement every BaseExpandableListAdapter member as well as the three
     * hooks. Each hook is keyed by group position, and the two start hooks report a Boolean
     * result.
     */
    abstract class InnerExpandableListAdapter : BaseExpandableListAdapter() {
        /**
         * 开始执行展开动画
         */
        abstract fun startExpandAnimation(groupPosition: Int): Boolean

        /**
         * 开始执行收起动画
         */
        abstract fun startCollapseAnimation(groupPosition: Int): Boolean


        /**
         * 取消动画，并释放引用
         */
        abstract fun stopAnimation(groupPosition: Int)
    }

}
