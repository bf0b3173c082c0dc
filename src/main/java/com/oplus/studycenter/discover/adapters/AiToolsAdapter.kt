/*
 * Shows a set of AI tool entries, each as an image and a name, with tapping an entry handing its
 * deep link to the callback. updateList replaces the contents of the backing list in place and
 * asks the view to redraw. getView binds one entry per row, with the row count capped at four.
 */
package com.oplus.studycenter.discover.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.discover.R

class AiToolsAdapter(
    var dataList: ArrayList<CellListItem>,
    var callback: ICallback?
) : BaseAdapter() {

    /**
     * Starts with an empty list and no callback, so nothing shows and taps do nothing until
     * updateList is called and callback is set.
     */
    constructor() : this(ArrayList<CellListItem>(), null)

    companion object {
        internal val TAG = "AiToolsAdapter"
    }

    // Shows at most four tools
    override fun getCount(): Int {
        // With 6 entries this returns 4, so getView is only asked for positions 0 to 3; with 2
        // entries it returns 2.
        return if (dataList.size > 4) 4 else dataList.size
    }

    override fun getItem(position: Int): Any {
        return Any()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun updateList(data:List<CellListItem>){
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Reuses the recycled row when one is given; otherwise inflates a new row without
        // attaching it to parent.
        var mView = convertView ?: ((parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_usual_tools, null))
        val ivAppCover = mView.findViewById<ImageView>(R.id.iv_app_cover)
        val tvAppName = mView.findViewById<TextView>(R.id.tv_app_name)

        val dataEntity = dataList[position]

        // The image load is skipped when parent or its context is null; if loading fails, Glide
        // shows the default tool icon.
        parent?.context?.run {
            Glide.with(this).load(dataEntity.bgUrl)
                .error(R.mipmap.ic_aitool_default)
                .into(ivAppCover)
        }

        tvAppName.text = dataEntity.name
        mView.setOnClickListener {
            // An entry without a deep link still receives taps, but the tap does nothing.
            val dp = dataEntity.bookDeepLink ?: return@setOnClickListener
            callback?.onDpClicked(dp)
        }
        return mView
    }

    interface ICallback{
        fun onDpClicked(dp:String)
    }
}
