/*
 * Builds and lays out a grouped recommendation list. requestRecommendData fetches the groups for a
 * grade and flattens each one into a title entry followed by its tiles. It then hands the flat
 * list to items, which uses callBack to work out which rows changed. itemBinding chooses each
 * row's layout from its multiType, and itemDecoration reads the same list to set margins. Both
 * therefore depend on the multiType, isFirst, isEnd and superName values written while the list is
 * built.
 */
package com.oplus.studycenter.discover.viewmodel.item

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.discover.BR
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.entity.DiscoverTitleEntity
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import org.koin.java.KoinJavaComponent

/**
 * Owns one section's row list, its heading and its layout helpers, keeping the parent
 * DiscoverViewModel so every row view model it creates shares it.
 */
class RecommendStudyViewModel<T>(viewModel: DiscoverViewModel, t: T) :
    BaseMultiItemViewModel<BaseViewModel, T>(viewModel, t) {
    private var update = false
    private var onResume = false
    /**
     * Written by itemDecoration for each kind tile it measures; nothing shown reads it back.
     */
    var tmpPosition = 0
    /**
     * Holds the number of groups from the last successful load, counting groups whose items are
     * null.
     */
    var titleTypeCount = 0

    /**
     * Resolved lazily through Koin, so the repository is first looked up when requestRecommendData
     * runs.
     */
    private val recommendRepository: RecommendRepository by KoinJavaComponent.inject(RecommendRepository::class.java)

    val title: SingleLiveData<DiscoverTitleEntity>

    init {
        // The !! throws a NullPointerException if BaseApp has no context when this view model is
        // constructed.
        val discoverTitleEntity =
            DiscoverTitleEntity(BaseApp.instance.context?.getString(R.string.title_recommend)!!)
        title = SingleLiveData(discoverTitleEntity)
    }

    companion object {
        internal val TAG = "RecommendStudyViewModel"
        const val RECOMMEND_SPAN_COUNT = 4

        /**
         * These three multiType values are shared by callBack, itemBinding and itemDecoration, so
         * they must stay distinct and match in all three places.
         */
        const val RECOMMEND_TITLE = 0
        const val RECOMMEND_ITEM = 1
        const val RECOMMEND_ITEM_KIND = 2
    }

    fun reportRecommendItemData(recommendItem: RecommendItem, index: Int) {
    }

    fun reset() {
    }

    /**
     * Tells the diffing list how to match old and new rows, so only changed rows are rebound after
     * a reload.
     */
    val callBack: DiffUtil.ItemCallback<BaseMultiItemViewModel<out BaseViewModel, out Any>> =
        object : DiffUtil.ItemCallback<BaseMultiItemViewModel<out BaseViewModel, out Any>>() {
            override fun areItemsTheSame(
                oldItem: BaseMultiItemViewModel<out BaseViewModel, out Any>,
                newItem: BaseMultiItemViewModel<out BaseViewModel, out Any>
            ): Boolean {
                // Every entry in items must be a RecommendItemViewModel; either cast throws
                // ClassCastException otherwise.
                val oldRecommendItemViewModel = oldItem as RecommendItemViewModel
                val newRecommendItemViewModel = newItem as RecommendItemViewModel
                return if (oldRecommendItemViewModel.multiType != newRecommendItemViewModel.multiType) {
                    false
                } else {
                    // Titles are matched by superName and tiles by id. If both sides have a null
                    // data value, the safe calls make them compare equal.
                    if (newRecommendItemViewModel.multiType == RECOMMEND_TITLE) {
                        (oldRecommendItemViewModel.data.value as RecommendItem?)?.superName == (newRecommendItemViewModel.data.value as RecommendItem?)?.superName
                    } else {
                        (oldRecommendItemViewModel.data.value as RecommendItem?)?.id == (newRecommendItemViewModel.data.value as RecommendItem?)?.id
                    }
                }
            }

            // DiffUtil only asks this for pairs already judged the same item. A title counts as
            // unchanged while its superName matches, and a tile while its cover matches. Edits to
            // other tile fields therefore do not trigger a rebind.
            override fun areContentsTheSame(
                oldItem: BaseMultiItemViewModel<out BaseViewModel, out Any>,
                newItem: BaseMultiItemViewModel<out BaseViewModel, out Any>
            ): Boolean {
                val oldRecommendItemViewModel = oldItem as RecommendItemViewModel
                val newRecommendItemViewModel = newItem as RecommendItemViewModel
                return if (oldRecommendItemViewModel.multiType != newRecommendItemViewModel.multiType) {
                    false
                } else {
                    when (newRecommendItemViewModel.multiType) {
                        RECOMMEND_TITLE -> {
                            (oldRecommendItemViewModel.data.value as RecommendItem?)?.superName == (newRecommendItemViewModel.data.value as RecommendItem?)?.superName
                        }

                        RECOMMEND_ITEM -> {
                            (oldRecommendItemViewModel.data.value as RecommendItem?)?.cover == (newRecommendItemViewModel.data.value as RecommendItem?)?.cover
                        }

                        RECOMMEND_ITEM_KIND -> {
                            (oldRecommendItemViewModel.data.value as RecommendItem?)?.cover == (newRecommendItemViewModel.data.value as RecommendItem?)?.cover
                        }

                        else -> {
                            // A multiType outside the three known values is always reported as
                            // changed.
                            false
                        }
                    }
                }
            }
        }
    val items: DiffObservableList<BaseMultiItemViewModel<out BaseViewModel, out Any>> =
        DiffObservableList(callBack)
    /**
     * Binds each row's view model to the BR.viewModel variable of the layout for its type. A
     * multiType outside the three constants sets no layout.
     */
    val itemBinding =
        ItemBinding.of<BaseMultiItemViewModel<out BaseViewModel, out Any>> { itemBinding, _, multiItemViewModel ->
            when (multiItemViewModel?.multiType) {
                RECOMMEND_TITLE -> {
                    itemBinding.set(BR.viewModel, R.layout.item_child_recommend_title)
                }

                RECOMMEND_ITEM -> {
                    itemBinding.set(BR.viewModel, R.layout.item_child_recommend)
                }

                RECOMMEND_ITEM_KIND -> {
                    itemBinding.set(BR.viewModel, R.layout.item_child_reommend_kind)
                }
            }
        }

    /**
     * The repository call runs inside launchIO and the list is rebuilt inside launchWithUI. A
     * result that is not Result.Success leaves the current rows untouched.
     */
    fun requestRecommendData(grade: Int) {
        Log.d(TAG, "requestRecommendData grade:$grade")
        launchIO {
            val result = recommendRepository.getRecommendData(grade)
            if (result is Result.Success) {
                launchWithUI {
                    reset()
                    // Rows are collected into a fresh list and swapped in once at the end, so the
                    // diff runs a single time per load.
                    val items = ObservableArrayList<BaseMultiItemViewModel<out BaseViewModel, out Any>>()
                    val data = result.data
                    if (data.isNotEmpty()) {
                        for (i in data) {
                            with(this@RecommendStudyViewModel) {
                                // A title row carries its group's id, name and type.
                                items.add(RecommendItemViewModel(viewModel,
                                    RecommendItem(i.id, i.name, i.type)).apply {
                                        multiType = RECOMMEND_TITLE
                                    })
                                i.items?.let {
                                    for (n in it.indices) {
                                        // For a group of three tiles, n=0 gets isFirst, n=1 gets
                                        // both flags cleared, and n=2 gets isEnd. itemDecoration
                                        // reads these flags to choose margins.
                                        if (n == 0) {
                                            it[n].isFirst = true
                                        } else if (n == it.size - 1) {
                                            it[n].isEnd = true
                                        } else {
                                            it[n].isFirst = false
                                            it[n].isEnd = false
                                        }
                                        // Each tile records its group's name in superName.
                                        it[n].superName = i.name
                                        reportRecommendItemData(it[n], n)
                                        items.add(RecommendItemViewModel(viewModel, it[n]).apply {
                                            // A group whose type is 1 yields RECOMMEND_ITEM rows;
                                            // any other type yields RECOMMEND_ITEM_KIND tiles.
                                            multiType =
                                                if (i.type == 1) RECOMMEND_ITEM else RECOMMEND_ITEM_KIND
                                        })
                                    }
                                }
                            }
                        }
                    }
                    // Set even when data is empty, in which case it becomes 0.
                    titleTypeCount = data.size
                    // update diffs the new rows against the current ones through callBack, then
                    // publishes the list and the changes to the bound adapter.
                    this@RecommendStudyViewModel.items.update(items)
                }
            }
        }
    }

    /**
     * Instead of filling outRect, this sets margins directly on each child's layoutParams, chosen
     * from the row's multiType and the tile flags.
     */
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The adapter position is used as an index into items, so the adapter must show items
            // in the same order.
            val childPosition = parent.getChildAdapterPosition(view)
            //如果在删除item时，会调用getItemOffsets这个方法，而此时的childposition为-1
            if (childPosition >= 0 && items.size != 0) {
                val multiType =
                    (items[childPosition] as BaseMultiItemViewModel<*, *>).multiType
                // This non-null cast requires every row's data value to be a RecommendItem.
                val recommend =
                    ((items[childPosition] as BaseMultiItemViewModel<*, *>).data.value) as RecommendItem
                if (multiType == RECOMMEND_TITLE) {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    // The row at position 0 gets no top margin, and every later title gets a 17dp
                    // gap above it to separate it from the previous group.
                    if (childPosition == 0) {
                        params.topMargin = 0
                    } else {
                        params.topMargin = BaseApp.instance.context?.dp2px(17f)!!
                    }
                    // Assigning layoutParams again makes the view request a new layout with the
                    // changed margin.
                    view.layoutParams = params
                }
                when (multiType) {
                    // Every tile gets 8.5dp on each side that faces a neighbour and 0 on the outer
                    // sides. For three tiles in a row this gives gaps of 8.5+8.5 = 17dp between
                    // them and flush outer edges. Inside these branches, items is a local name for
                    // the layout params and hides the list.
                    RECOMMEND_ITEM -> {
                        if (recommend.isFirst) {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.leftMargin = 0
                            items.rightMargin = BaseApp.instance.context?.dp2px(8.5f)!!
                        } else if (recommend.isEnd) {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.rightMargin = 0
                            items.leftMargin = BaseApp.instance.context?.dp2px(8.5f)!!
                        } else {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.leftMargin = BaseApp.instance.context?.dp2px(8.5f)!!
                            items.rightMargin = BaseApp.instance.context?.dp2px(8.5f)!!
                        }
                    }

                    RECOMMEND_ITEM_KIND -> {
                        // The kind tiles are laid out as a 2x2 block by the tile's place in its
                        // group, counted from the group's first tile: the first tile is top-left,
                        // then top-right (1), bottom-left (2), and the tile flagged isEnd is
                        // bottom-right.
                        var firstPosition = childPosition
                        // Walks back from the current row to the nearest tile flagged isFirst, or
                        // stops at position 0.
                        while (firstPosition > 0 && !(((items[firstPosition] as BaseMultiItemViewModel<*, *>).data.value) as RecommendItem).isFirst) {
                            firstPosition--
                        }
                        // Example: a title at 5 with kind tiles at 6..9, where 6 is flagged
                        // isFirst. A tile at 8 scans back to 6, giving tmpPosition 2, so it is
                        // placed bottom-left. Tile 7 gives 1 (top-right), and tile 9, flagged
                        // isEnd, is placed bottom-right.
                        tmpPosition = childPosition - firstPosition
                        // The first tile is top-left, with 9dp only on its right and bottom. The
                        // facing margins of neighbouring tiles add up to 18dp gaps inside the
                        // block.
                        if (recommend.isFirst) {
                            tmpPosition = 1
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.leftMargin = 0
                            items.topMargin = 0
                            items.rightMargin = BaseApp.instance.context?.dp2px(9f)!!
                            items.bottomMargin = BaseApp.instance.context?.dp2px(9f)!!
                        } else if (tmpPosition == 1) {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.rightMargin = 0
                            items.leftMargin = BaseApp.instance.context?.dp2px(9f)!!
                            items.topMargin = 0
                            items.bottomMargin = BaseApp.instance.context?.dp2px(9f)!!
                            tmpPosition++
                        } else if (tmpPosition == 2) {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.leftMargin = 0
                            items.rightMargin = BaseApp.instance.context?.dp2px(9f)!!
                            items.bottomMargin = 0
                            items.topMargin = BaseApp.instance.context?.dp2px(9f)!!
                            tmpPosition++
                        } else if (recommend.isEnd) {
                            val items = view.layoutParams as RecyclerView.LayoutParams
                            items.rightMargin = 0
                            items.leftMargin = BaseApp.instance.context?.dp2px(9f)!!
                            items.topMargin = BaseApp.instance.context?.dp2px(9f)!!
                            items.bottomMargin = 0
                        }
                    }
                }
            }
        }
    }
}
