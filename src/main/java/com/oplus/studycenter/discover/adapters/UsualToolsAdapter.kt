/*
 * Fills a grid of app tiles, each with an icon and a label, from a list of app entries, as a list
 * adapter. updateList replaces the entries, getView loads each icon with Glide, and a tap on a
 * tile passes its package name to the callback if one is set.
 */
package com.oplus.studycenter.discover.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.discover.R

/** The usual tools grid: the child's apps (at most four); a tap reports the app's package. */
class UsualToolsAdapter : BaseAdapter() {
    private val dataList = ArrayList<AppInfoEntity>()
    private var callback: ICallback? = null

    /**
     * Caps the grid at four tiles: with six apps only the first four are asked for, and with two
     * apps both show.
     */
    override fun getCount(): Int = minOf(dataList.size, 4)

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    fun updateList(data: List<AppInfoEntity>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setCallback(callback: ICallback?) {
        this.callback = callback
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled tile when given one, so views are inflated only when there is none to
        // reuse.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_usual_tools, parent, false)
        val app = dataList[position]
        Glide.with(parent.context).load(app.iconPath).into(view.findViewById<ImageView>(R.id.iv_app_cover))
        view.findViewById<TextView>(R.id.tv_app_name).text = app.label
        view.setOnClickListener { callback?.onPkgClicked(app.pkgName) }
        return view
    }

    interface ICallback {
        fun onPkgClicked(pkg: String)
    }
}
