package com.oplus.studycenter.common.base.ui.widge.wheelview.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** The rows of a [com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView]: its data, each row made by [bindView]. */
abstract class BaseWheelAdapter<T> : BaseAdapter() {
    var list: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract fun bindView(position: Int, convertView: View?, parent: ViewGroup?): View

    override fun getCount() = list.size

    override fun getItem(position: Int): T = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = bindView(position, convertView, parent)
}
