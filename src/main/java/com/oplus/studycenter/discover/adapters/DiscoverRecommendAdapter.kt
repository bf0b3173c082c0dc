/*
 * Renders recommendation sections in a RecyclerView, each with a title bar and at most four items.
 * Sections whose type is 1 fill a horizontal LinearLayout with equally weighted item views; every
 * other section feeds a GridView through an inline BaseAdapter. A title tap calls onMoreClicked
 * with the section's name, id and type, and an item tap calls onItemClicked, both through the
 * optional mCallback. updateRecommendEntity swaps in new sections, and getTagDrawable picks the
 * badge for items that carry a tag.
 */
package com.oplus.studycenter.discover.adapters

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.utils.UIUtil
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.entity.RecommendVoEntity
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.ui.widgets.MessageFromParentRoundLayout

class DiscoverRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for sections whose type is 1; getItemViewType returns it, and
         * onCreateViewHolder and onBindViewHolder both branch on it.
         */
        val TYPE_FOUR_ITEM = 1
        /**
         * View type for every other section type, a null type included.
         */
        val TYPE_TWO_ITEM = 2

        /**
         * Inside the companion object, javaClass is the companion's own class, so this tag is the
         * canonical name of the Companion class.
         */
        val TAG = javaClass.canonicalName

        /**
         * Upper bound on the number of grid cells in a non-type-1 section.
         */
        val DEFAULT_GRID_COUNT = 4
    }

    /**
     * Optional background for the title bars of type-1 sections only; while it is null, the title
     * bar keeps whatever background it already has.
     */
    var gradientDrawable: Drawable? = null
    /**
     * Backing list of sections; adapter positions index straight into it.
     */
    var mDataList: MutableList<RecommendVoEntity> = mutableListOf()


    interface IClickCallback {
        fun onItemClicked(recommendItem: RecommendItem)
        fun onMoreClicked(superName: String, superId: Int, superType: Int)
    }

    /**
     * While null, all title and item taps are ignored.
     */
    var mCallback: IClickCallback? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOUR_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_item_type_one_wrapper, parent, false)
            return ItemType1ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_item_type_two_wrapper, parent, false)
            return ItemType2ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = mDataList[position]
        if (getItemViewType(position) == TYPE_FOUR_ITEM) {
            val holder1 = holder as ItemType1ViewHolder
            // Holders are recycled, so item views left from an earlier section are removed before
            // this section's items are added.
            holder1.content.removeAllViews()
            holder1.tvTitle.text = entity.name
            holder1.titleWrapper.setOnClickListener {
                val callback = mCallback
                if (callback != null) {
                    // The !! calls throw at tap time if the section's name, id or type is null.
                    callback.onMoreClicked(entity.name!!, entity.id!!, entity.type!!)
                }

            }
            val _gradientDrawable = gradientDrawable
            if (_gradientDrawable != null) {
                holder1.titleWrapper.background = _gradientDrawable
            }
            // Only indices 0 to 3 get a view; the return skips later items but does not stop the
            // loop, so a section with 6 items still iterates 6 times and shows 4 views.
            entity.items?.forEachIndexed { index, item ->
                if (index > 3) {
                    return@forEachIndexed
                }
                val view = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_recommend_type_one, null, false)
                // Zero width with weight 1 splits the row evenly: 4 items each take a quarter and
                // 2 items each take half, less margins.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.weight = 1F
                if (index > 0) {
                    // Adds a left margin from UIUtil.dp2px with 17f before every item after the
                    // first, so four items get three gaps.
                    params.leftMargin = UIUtil.dp2px(holder.itemView.context, 17f).toInt()
                }
                val wrapper = view.findViewById<MessageFromParentRoundLayout>(R.id.wrapper)
                wrapper.setRadius(30f)

                val tvTitle = view.findViewById<TextView>(R.id.title)
                tvTitle.text = item.title
                val tvDesc = view.findViewById<TextView>(R.id.desc)
                tvDesc.text = item.subTitle

                val cover = view.findViewById<ImageView>(R.id.cover)
                val tag = view.findViewById<ImageView>(R.id.tag)
                Glide.with(holder.itemView.context).load(item.cover).into(cover)
                // An item with a null or empty tag leaves the tag image as inflated.
                if (!TextUtils.isEmpty(item.tag)) {
                    Glide.with(holder.itemView.context).load(getTagDrawable(item.tag!!))
                        .into(tag);
                }
                view.setOnClickListener {
                    val callback = mCallback
                    if (callback != null) {
                        callback.onItemClicked(item)
                    }

                }
                holder1.content.addView(view, params)
            }

        } else {
            val holder1 = holder as ItemType2ViewHolder
            holder1.tvTitle.text = entity.name
            holder1.titleWrapper.setOnClickListener {
                val callback = mCallback
                if (callback != null) {
                    callback.onMoreClicked(entity.name!!, entity.id!!, entity.type!!)
                }

            }
            // Caps the cell count: 6 items give 4 cells, 3 give 3, and a null item list gives 0.
            var targetCount = DEFAULT_GRID_COUNT
            if ((entity.items?.size ?: 0) < targetCount) {
                targetCount = entity.items?.size ?: 0
            }
            // A fresh adapter is set on every bind, and it captures this section's entity and
            // targetCount.
            holder1.content.adapter = object : BaseAdapter() {
                override fun getCount(): Int {
                    return targetCount
                }

                override fun getItem(position: Int): Any {
                    return Any()
                }

                override fun getItemId(position: Int): Long {
                    // Uses the item's id as the row id, or 0 when the item or its id is null.
                    return entity.items?.get(position)?.id?.toLong() ?: 0L
                }

                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup?
                ): View {

                    // convertView is ignored, so every cell is inflated anew.
                    val view =
                        LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_recommend_type_two, null, false)

                    // Reached only when targetCount is above 0, which needs a non-null item list.
                    val item = entity.items!!.get(position)
                    val wrapper = view.findViewById<MessageFromParentRoundLayout>(R.id.wrapper)
                    wrapper.setRadius(30f)
                    val title = view.findViewById<TextView>(R.id.title)
                    title.text = item.title
                    val subTitle = view.findViewById<TextView>(R.id.subTitle)
                    subTitle.text = item.subTitle
                    val cover = view.findViewById<ImageView>(R.id.cover)
                    val tag = view.findViewById<ImageView>(R.id.tag)
                    Glide.with(holder.itemView.context).load(item.cover).into(cover)
                    if (!TextUtils.isEmpty(item.tag)) {
                        Glide.with(holder.itemView.context).load(getTagDrawable(item.tag!!))
                            .into(tag);
                    }
                    view.setOnClickListener {
                        val callback = mCallback
                        if (callback != null) {
                            callback.onItemClicked(item)
                        }

                    }
                    return view
                }

            }
        }


    }

    /**
     * Type 1 selects the four-item row; any other value, null included, selects the grid.
     */
    override fun getItemViewType(position: Int): Int {
        val entity = mDataList[position]
        return if (entity.type == 1) {
            TYPE_FOUR_ITEM
        } else {
            TYPE_TWO_ITEM
        }
    }

    override fun getItemCount(): Int {
        // Logs on every call, and RecyclerView calls this often.
        Log.d(TAG, "getItemCount :" + mDataList.size)
        return mDataList.size
    }

    fun updateRecommendEntity(recommendVoEntities: List<RecommendVoEntity>) {
        // An empty list leaves the current sections on screen instead of clearing them.
        if (recommendVoEntities.isEmpty()) {
            return
        }
        mDataList.clear()
        mDataList.addAll(recommendVoEntities)
        notifyDataSetChanged()
    }

    class ItemType1ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.title)
        val content = itemView.findViewById<LinearLayout>(R.id.content)
        val titleWrapper = itemView.findViewById<View>(R.id.titleWrapper)
    }


    class ItemType2ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.title)
        val content = itemView.findViewById<GridView>(R.id.content)
        val titleWrapper = itemView.findViewById<View>(R.id.titleWrapper)
    }

    /**
     * An exact match on "VIP" gives the VIP badge; any other tag gives the free badge. The context
     * comes from BaseApp, and the !! calls throw if that context or the drawable is null.
     */
    fun getTagDrawable(tag: String): Drawable {
        if (tag == "VIP") {
            return ContextCompat.getDrawable(
                BaseApp.getInstance().getContext()!!,
                R.drawable.image_vip
            )!!
        } else {
            return ContextCompat.getDrawable(
                BaseApp.getInstance().getContext()!!,
                R.drawable.image_free
            )!!
        }
    }
}
