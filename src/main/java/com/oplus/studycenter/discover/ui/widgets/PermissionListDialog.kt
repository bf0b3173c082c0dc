/*
 * Shows an alert dialog that lists readable descriptions for a comma-separated string of
 * permission keys. The Builder inflates the list layout and creates the dialog up front. create
 * maps each key through two parallel string-array resources, fills the recycler view's adapter
 * with the matches and sets the layout as the dialog's view. The caller still has to show the
 * returned dialog.
 */
package com.oplus.studycenter.discover.ui.widgets

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oplus.studycenter.common.ext.LogK
import com.oplus.studycenter.discover.R

class PermissionListDialog @JvmOverloads constructor(
    context: Context, themeResId: Int = 0,
) : AlertDialog(context, themeResId) {

    class Builder(context: Context) {
        private val mLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_permission_list, null, false)
        val permissionAdapter: PermissionAdapter = PermissionAdapter()
        private val permissionDialog: PermissionListDialog =
            PermissionListDialog(context, R.style.DefaultAppDialogTheme)

        /**
         * Both collections belong to the Builder and are never cleared, so a second call to create
         * appends its descriptions to the first and reuses the same dialog and layout.
         */
        private val list: MutableList<String> = mutableListOf()
        private val map = mutableMapOf<String, String>()

        private fun initData(context: Context, permission: String) {
            val keyList = context.resources.getStringArray(R.array.permission_key)
            val valueList = context.resources.getStringArray(R.array.permission_value)

            // Keys and values are paired by index. A value array shorter than the key array throws
            // an index exception.
            keyList.forEachIndexed { index, s ->
                map[s] = valueList[index]
            }
            // Keys are split on commas without trimming, so "A, B" looks up " B". Unknown keys and
            // empty descriptions are skipped, and a repeated key adds its description twice.
            permission.split(",").forEach {
                if (!map[it].isNullOrEmpty())
                    list.add(map[it]!!)
            }
        }

        fun create(context: Context, permission: String): PermissionListDialog {
            initData(context, permission)
            val recyclerView = mLayout.findViewById<RecyclerView>(R.id.recyclerView)
            initRecycleView(recyclerView);
            permissionDialog.setView(mLayout);
            return permissionDialog;
        }

        private fun initRecycleView(recyclerView: RecyclerView?) {
            // If the recycler view is missing, the dialog gets the layout with no list instead of
            // failing.
            if (null != recyclerView) {
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = permissionAdapter;
                permissionAdapter.setNewInstance(list);
            }
        }

        inner class PermissionAdapter :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_permission, null) {
            override fun convert(holder: BaseViewHolder, item: String) {
                LogK.d("convert:${item}")
                holder.setText(R.id.tv, item);
            }

        }
    }

}
