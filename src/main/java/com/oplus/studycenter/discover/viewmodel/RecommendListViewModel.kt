/*
 * Loads recommendation pages from the repository and turns them into item view models for a
 * data-bound list. requestData fetches SIZE entries from offsetIndex on an IO coroutine. On the UI
 * thread it then rebuilds pageItemViewModelItem, merges it into items and posts the raw page to
 * recommendItemEntity. itemBinding and itemDecoration both read each item's multiType, which comes
 * from itemTypeValue when the item is created.
 */
package com.oplus.studycenter.discover.viewmodel

import android.graphics.Rect
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.dp2px
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.discover.BR
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.viewmodel.item.RecommendItemViewModel

import kotlin.Pair

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * 推荐名称列表数据请求类
 */
class RecommendListViewModel(private val recommendRepository: RecommendRepository) : BaseViewModel() {
    /**
     * 列表数据请求偏移量
     */
    var offsetIndex = 0

    /**
     * 标识布局
     */
    var itemTypeValue = 1

    /**
     * 请求页
     */
    var page = 1

    /**
     * 每行显示item的个数，默认单列
     */
    var spanCount = 1
    /**
     * The first value repeats the loadMore flag passed to requestData, and the second is the
     * page's raw entities. It is posted only after items has been updated.
     */
    val recommendItemEntity = MutableLiveData<Pair<Boolean, List<RecommendItem>>>()

    /**
     * 分页数据源
     */
    val pageItemViewModelItem: ObservableList<
            BaseMultiItemViewModel<out BaseViewModel, out Any>> = ObservableArrayList()

    /**
     * 界面显示单个item数据源
     */
    val items: ObservableList<
            BaseMultiItemViewModel<out BaseViewModel, out Any>> = ObservableArrayList()

    /**
     * Binds through BR.viewModel; a multiType other than 1 or 2 sets no layout.
     */
    val itemBinding = ItemBinding.of<BaseMultiItemViewModel<out BaseViewModel, out Any>> { itemBinding, _, item ->
        when (item?.multiType) {
            1 -> itemBinding.set(BR.viewModel, R.layout.item_child_recommend)
            2 -> itemBinding.set(BR.viewModel, R.layout.item_child_reommend_kind)
        }
    }

    /**
     * 按item类型及所在列设置左右间距和底部间距
     */
    val itemDecoration: RecyclerView.ItemDecoration
        get() = object : RecyclerView.ItemDecoration() {
            // The column is worked out from the adapter position alone, so this assumes 4 columns
            // for type 1 and 2 for type 2. The top offset stays 0, and unknown types get no
            // spacing.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // A view being removed can report -1, and returning early keeps the rect as super
                // set it.
                val pos: Int = parent.getChildAdapterPosition(view)
                val itemType = if (pos < 0) {
                    return
                } else {
                    items[pos].multiType
                }
                var offsetLeft = 0
                var offsetRight = 0
                var offsetTop = 0
                var offsetBottom = 0
                // The 9dp gap and 0.5dp trim are converted to pixels; with no context both fall
                // back to 0.
                val itemSpace = BaseApp.instance.context?.dp2px(9f) ?: 0
                val startBlankWidth = BaseApp.instance.context?.dp2px(0.5f) ?: 0
                when (itemType) {
                    DEFAULT_SPAN_GRID -> {
                        offsetBottom = itemSpace * 2
                        // For example, pos 4 gives 4 % 4 == 0, the first column, so only a right
                        // gap. Pos 7 gives 8 % 4 == 0, the last column, so only a left gap. Pos 5
                        // and 6 get both.
                        if (pos % 4 == 0) {
                            offsetLeft = 0
                            offsetRight = itemSpace - startBlankWidth
                        } else if ((pos + 1) % 4 == 0) {
                            offsetLeft = itemSpace - startBlankWidth
                            offsetRight = 0
                        } else {
                            offsetLeft = itemSpace - startBlankWidth
                            offsetRight = offsetLeft
                        }
                    }

                    DEFAULT_SPAN_GRID_KIND -> {
                        offsetBottom = itemSpace * 2
                        // An even pos is the left cell and an odd pos the right cell. For example,
                        // pos 3 gives (3 + 1) % 2 == 0, so its left gap is itemSpace.
                        if (pos % DEFAULT_SPAN_GRID_KIND == 0) {
                            offsetLeft = 0
                            offsetRight = itemSpace
                        } else if ((pos + 1) % DEFAULT_SPAN_GRID_KIND == 0) {
                            offsetLeft = itemSpace
                            offsetRight = 0
                        } else {
                            offsetLeft = itemSpace
                            offsetRight = offsetLeft
                        }
                    }
                }

                outRect.set(offsetLeft, offsetTop, offsetRight, offsetBottom)
            }
        }

    /**
     * 请求列表推荐数据
     */
    fun requestData(id: Int, loadMore: Boolean) {
        // On the first load this asks for 0 to 12; a failed result changes neither the lists nor
        // the LiveData.
        launchIO {
            val result: Result<List<RecommendItem>> =
                recommendRepository.getRecommendItemList(
                    offsetIndex,
                    offsetIndex + SIZE,
                    id
                )
            if (result is Result.Success) {
                launchUI {
                    // Holds only the latest page, so it is emptied before the new entities are
                    // wrapped.
                    pageItemViewModelItem.clear()
                    result.data.forEach { item ->
                        pageItemViewModelItem.add(RecommendItemViewModel(this@RecommendListViewModel, item).apply {
                            type = 1
                            multiType = this@RecommendListViewModel.itemTypeValue
                        })
                    }
                    // Offset 0 means a first page, so the shown list is replaced; any other offset
                    // appends.
                    if (offsetIndex == 0) {
                        items.clear()
                        items.addAll(0, pageItemViewModelItem)
                    } else {
                        items.addAll(pageItemViewModelItem)
                    }
                    // Only a full page of 12 moves offsetIndex, setting it to page * SIZE.
                    if (result.data.size == SIZE) {
                        offsetIndex = page * SIZE
                    }
                    recommendItemEntity.value = Pair(loadMore, result.data)
                }
            }
        }
    }


    /**
     * 外部设置布局item类型
     */
    fun setItemType(itemType: Int) {
        // Only items built by later requestData calls pick this up; existing items keep their
        // multiType.
        itemTypeValue = itemType
    }


    companion object {
        const val PAGE_FIRST = 1
        const val OFFSET = 0

        /**
         * 每页请求size
         */
        const val SIZE = 12

        /**
         * These match the multiType values used by itemBinding and itemDecoration;
         * DEFAULT_SPAN_GRID_KIND is also that type's column count.
         */
        const val DEFAULT_SPAN_GRID = 1
        const val DEFAULT_SPAN_GRID_KIND = 2
    }
}
