/*
 * A modal list dialog for picking one repeat option from the string-array resource, where exactly
 * one entry is checked at a time. The init block builds one OptionEntity per array entry and hands
 * them to the inner adapter. Tapping a row or its check box moves the checked flag to that row and
 * records it in selectOption. Confirm passes that index and its name to the registered callback,
 * then closes the dialog. The setters return the dialog so calls can be chained before show().
 */
package com.oplus.studycenter.schedule.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oplus.studycenter.common.ext.onClickCommand
import com.oplus.studycenter.schedule.R

class RepeatDialog (context: Context): AlertDialog(context, com.oplus.studycenter.schedule.R.style.DefaultAppDialogTheme) {

    /**
     * One row's state, where isSelected drives the check box's selected view state in the adapter.
     */
    data class OptionEntity(
        var optionName: String,
        var isSelected: Boolean
    )

    private val titleView: TextView
    private var callback: ((Int, String) -> Unit)? = null
    private val optionList = mutableListOf<OptionEntity>()
    private val repeatListAdapter = RepeatListAdapter()
    /**
     * Index of the checked row. It starts at 0, so the first array entry is checked until
     * something changes it.
     */
    private var selectOption = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_repeat, null)
        setView(view)
        titleView = view.findViewById(R.id.tv_title)

        val repeatList = context.resources.getStringArray(com.oplus.studycenter.schedule.R.array.repeat)
        var checkIndex = 0
        // For example, a three-entry array gives [true, false, false] because checkIndex only
        // equals selectOption at 0.
        repeatList.forEach {
            optionList.add(OptionEntity(it, checkIndex == selectOption))
            checkIndex++
        }

        repeatListAdapter.addChildClickViewIds(R.id.iv_option_box)
        // The check box and the whole row share the same swap. With rows 0..2 and row 0 checked,
        // tapping row 2 clears row 0, sets selectOption to 2 and checks row 2. The full refresh
        // then redraws both rows.
        repeatListAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val dataList = baseQuickAdapter.data as MutableList<OptionEntity>
            dataList[selectOption].isSelected = false
            selectOption = position
            dataList[position].isSelected = true
            baseQuickAdapter.notifyDataSetChanged()

        }

        repeatListAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val dataList = baseQuickAdapter.data as MutableList<OptionEntity>
            dataList[selectOption].isSelected = false
            selectOption = position
            dataList[position].isSelected = true
            baseQuickAdapter.notifyDataSetChanged()
        }

        val repeatListView = view.findViewById<RecyclerView>(R.id.rv_repeat_list)
        repeatListView.layoutManager = LinearLayoutManager(context)
        repeatListAdapter.setNewInstance(optionList)
        repeatListView.adapter = repeatListAdapter

        val confirmButton = view.findViewById<View>(R.id.bt_confirm)
        // Confirm reads the name from optionList at selectOption, so a tap on row 2 yields (2,
        // name of entry 2).
        confirmButton.onClickCommand({
            callback?.invoke(selectOption, optionList[selectOption].optionName)
            dismiss()
        }, false)

        val cancelButton = view.findViewById<View>(R.id.bt_cancel)
        cancelButton.onClickCommand({
            dismiss()
        }, false)
    }

    fun setTitle(title: String): RepeatDialog {
        titleView.text = title
        return this
    }

    /**
     * This re-marks every entry so that only pos is checked, then hands the list to the adapter
     * again so the rows redraw. Clicks and confirm index the list with selectOption, so pos is
     * expected to lie within the array's range.
     */
    fun setSelectOption(pos: Int): RepeatDialog {
        selectOption = pos
        var checkIndex = 0
        optionList.forEach {
            it.isSelected = checkIndex == pos
            checkIndex++
        }

        repeatListAdapter.setNewInstance(optionList)

        return this
    }

    fun selectCallback(callback: (Int, String) -> Unit): RepeatDialog {
        this.callback = callback
        return this
    }

    inner class RepeatListAdapter : BaseQuickAdapter<OptionEntity, BaseViewHolder>(R.layout.item_dialog_option) {
        override fun convert(holder: BaseViewHolder, item: OptionEntity) {
            holder.setText(R.id.tv_option_name, item.optionName)
            holder.getView<View>(R.id.iv_option_box).isSelected = item.isSelected
        }
    }
}
