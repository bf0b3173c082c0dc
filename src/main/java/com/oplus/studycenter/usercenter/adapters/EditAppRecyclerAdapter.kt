/*
 * Lists editable apps in a RecyclerView whose check boxes write straight into each AppInfoEntity;
 * updateList swaps the whole list, and each bind restores the row's check from the entity's show
 * field.
 */
package com.oplus.studycenter.usercenter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.studycenter.common.ext.setImageUri
import com.oplus.studycenter.data.entity.AppInfoEntity
import com.oplus.studycenter.usercenter.databinding.ItemAppManagerEditBinding

/** The apps of the allowed-list edit: icon, name and a check that allows (show 1) or hides the app. */
class EditAppRecyclerAdapter(private var list: List<AppInfoEntity>) :
    RecyclerView.Adapter<EditAppRecyclerAdapter.Holder>() {

    class Holder(val binding: ItemAppManagerEditBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the list reference and redraws every row, so the new list is shown as it is, with
     * no diffing against the old one.
     */
    fun updateList(list: List<AppInfoEntity>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemAppManagerEditBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = list[position]
        holder.binding.icon.setImageUri(app.iconPath, null, 0, null)
        holder.binding.appName.text = app.label
        // The listener is cleared first because holders are reused: setting the state with the old
        // listener still attached would write this row's state into the app bound before.
        holder.binding.couiCb.setOnStateChangeListener(null)
        holder.binding.couiCb.state = if (app.show == 1) COUICheckBox.SELECT_ALL else COUICheckBox.SELECT_NONE
        holder.binding.couiCb.setOnStateChangeListener { _, state -> app.show = if (state == COUICheckBox.SELECT_ALL) 1 else 0 }
    }
}
