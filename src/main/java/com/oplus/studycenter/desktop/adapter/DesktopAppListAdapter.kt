/*
 * Builds the tiles for an app list. Position 0 is an "add" tile, position 1 is an app-manager
 * tile, and each later position shows the dataList entry two places earlier. Each tile's click
 * goes to the ICallback. When callback is null, clicks do nothing. updateList replaces the backing
 * list and redraws the list.
 */
package com.oplus.studycenter.desktop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.desktop.R

class DesktopAppListAdapter(
    var dataList: ArrayList<AppInfoEntity>? = null,
    var callback: ICallback? = null,
) : BaseAdapter() {
    // Two fixed entries ("add" and "app manager") precede the app list
    override fun getCount(): Int {
        // With a null list only the two fixed tiles exist (count 2); with three apps the count is
        // 5.
        return dataList?.let {
            it.size + 2
        } ?: 2
    }

    override fun getItem(position: Int): Any {
        return Any()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun updateList(data: ArrayList<AppInfoEntity>) {
        dataList = data
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused, but its icon, label and click listener are set again below on
        // every call, so it never keeps a previous position's handler.
        var resultView = convertView
        if (null == resultView) {
            val inflater =
                parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // It is inflated with a null root, so the item layout's own root layout params are not
            // applied.
            resultView = inflater.inflate(R.layout.layout_desktop_applist_item, null)
        }

        val iconIv: ImageView = resultView!!.findViewById(R.id.layout_desktop_applist_item_icon_iv)
        val lableTv: TextView = resultView.findViewById(R.id.layout_desktop_applist_item_lable_tv)
        when (position) {
            0 -> {
                iconIv.setImageResource(R.drawable.add)
                lableTv.text = parent?.context?.string(R.string.add)
                resultView.setOnClickListener {
                    callback?.onAddClicked()
                }
            }
            1 -> {
                iconIv.setImageResource(R.drawable.icon_app_management)
                lableTv.text = parent?.context?.string(R.string.app_manager)
                resultView.setOnClickListener {
                    callback?.onAppManagerClicked()
                }
            }
            else -> {
                // The offset of two skips the fixed tiles: position 2 reads index 0, and position
                // 4 reads index 2.
                dataList?.get(position - 2)!!.let { data ->
                    Glide.with(parent?.context!!)
                        .load(data.iconPath)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                        .into(iconIv)
                    lableTv.text = data.label
                    resultView.setOnClickListener {
                        callback?.onPkgClicked(data.pkgName)
                    }
                }
            }
        }
        return resultView
    }

    /**
     * Gets the tile clicks; onPkgClicked receives the clicked entry's pkgName.
     */
    interface ICallback {
        fun onPkgClicked(pkg: String)
        fun onAppManagerClicked()
        fun onAddClicked()
    }

    companion object {
        internal val TAG = "DesktopAppListAdapter"
    }
}
