package com.oplus.studycenter.common.base.ui.widge.wheelview.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import com.oplus.studycenter.common.base.ui.widge.wheelview.adapter.BaseWheelAdapter

/**
 * A picker wheel: a list of [wheelSize] rows of [mItemH] pixels whose middle row is the chosen
 * one. Scrolling stops on a row; choosing one (by scrolling or [setSelection]) tells the listener
 * and shows that row in the style's selected colour and size.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    enum class Skin { Common, Holo, None }

    class WheelViewStyle {
        var holoBorderColor = Color.TRANSPARENT
        var holoBorderWidth = 0
        var backgroundColor = Color.TRANSPARENT
        var textColor = Color.GRAY
        var selectedTextColor = Color.BLACK
        var textSize = 14
        var selectedTextSize = 18
    }

    fun interface OnWheelItemSelectedListener {
        fun onItemSelected(position: Int, item: Any?)
    }

    private var wheelAdapter: BaseWheelAdapter<Any?>? = null
    private var listener: OnWheelItemSelectedListener? = null
    private var wheelSize = 3
    private var itemH = 0
    private var style = WheelViewStyle()
    private var loop = false
    private var skin = Skin.None

    /** The chosen row. */
    var currentPosition = 0
        private set

    init {
        divider = null
        isVerticalScrollBarEnabled = false
        setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && childCount > 0) {
                    // the row at the top, or the next one when it is more than half gone; with the
                    // blank rows above, the data row at the top's place is the one in the middle
                    val top = getChildAt(0)
                    setSelection(firstVisiblePosition + if (-top.top > top.height / 2) 1 else 0)
                }
            }

            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {}
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setWheelAdapter(adapter: BaseWheelAdapter<*>) {
        wheelAdapter = adapter as BaseWheelAdapter<Any?>
        super.setAdapter(object : android.widget.BaseAdapter() {
            // blank rows above and below, so the first and last rows can sit in the middle
            override fun getCount() = adapter.count + wheelSize / 2 * 2
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val index = position - wheelSize / 2
                val row = if (index in 0 until adapter.count) adapter.getView(index, null, parent) else View(context)
                row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, if (itemH > 0) itemH else LayoutParams.WRAP_CONTENT)
                paint(row, index == currentPosition)
                return row
            }
        })
    }

    private fun paint(row: View, selected: Boolean) {
        if (row is TextView) {
            row.setTextColor(if (selected) style.selectedTextColor else style.textColor)
            row.textSize = (if (selected) style.selectedTextSize else style.textSize).toFloat()
        } else if (row is ViewGroup) {
            (0 until row.childCount).forEach { paint(row.getChildAt(it), selected) }
        }
    }

    fun setWheelData(list: List<*>) {
        wheelAdapter?.list = list
        (adapter as? android.widget.BaseAdapter)?.notifyDataSetChanged()
        setSelection(currentPosition.coerceIn(0, (list.size - 1).coerceAtLeast(0)))
    }

    fun setOnWheelItemSelectedListener(listener: OnWheelItemSelectedListener) {
        this.listener = listener
    }

    fun setWheelSize(size: Int) {
        wheelSize = size
        updateHeight()
    }

    fun setmItemH(height: Int) {
        itemH = height
        updateHeight()
    }

    private fun updateHeight() {
        if (itemH > 0) layoutParams?.let { it.height = itemH * wheelSize; layoutParams = it }
    }

    fun setSkin(skin: Skin) {
        this.skin = skin
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    fun setStyle(style: WheelViewStyle) {
        this.style = style
        setBackgroundColor(style.backgroundColor)
    }

    /** Chooses data row [position]: it moves to the middle, and the listener hears it. */
    override fun setSelection(position: Int) {
        val data = wheelAdapter?.list ?: return
        if (position !in data.indices) return
        currentPosition = position
        super.setSelection(position)
        (adapter as? android.widget.BaseAdapter)?.notifyDataSetChanged()
        listener?.onItemSelected(position, data[position])
    }
}
