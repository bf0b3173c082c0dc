/*
 * Binds a list of protection-mode entries to rows that each show an icon, a title, a description
 * and an on/off switch. The switch state is read from the GlobalConfigEntity set through
 * setGlobalConfigEntity, choosing the field whose ProtectMode name matches the entry's itemType.
 * Toggling a switch writes 1 or 0 back into that same entity object and then tells the registered
 * listener the row position and new state. Until a config entity is set, the switch is neither
 * given a state nor a listener, so the config should be supplied before the user interacts.
 */
package com.oplus.studycenter.usercenter.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.studycenter.common.base.repository.datasource.entity.ProtectMode
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.customInterface.IProtectModeCheckedChangeListener

class ProtectModeListAdapter(val list: List<JumpFragmentEntity>) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any? {
        return Any()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val item = list[position]
        if (convertView == null) {
            view =
                (parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.item_protect_mode_new,
                    null
                )

        } else {
            view = convertView
        }
        val iv = view.findViewById<ImageView>(R.id.iv_cover)
        Glide.with(parent!!.context).load(item.icon).into(iv)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        val switch = view.findViewById<COUISwitch>(R.id.near_switch)

        // Starts at 0, so an itemType matching no ProtectMode name leaves the switch off; a null
        // config field also shows as off.
        var value: Int? = 0
        globalConfigEntity?.let {
            when {
                item.itemType == ProtectMode.POSE.name -> {
                    value = it.sittingPostureReminder
                }
                item.itemType == ProtectMode.DISTANCE.name -> {
                    value = it.distanceReminder
                }
                item.itemType == ProtectMode.DARK_LIGHT.name -> {
                    value = it.darkLightReminder
                }
                item.itemType == ProtectMode.EYE_PROTECTION.name -> {
                    value = it.eyeProtectionMode
                }
                item.itemType == ProtectMode.RHYTHM.name -> {
                    value = it.rhythmHealthMode
                }
                item.itemType == ProtectMode.LONG_SIT.name -> {
                    value = it.longSitReminder
                }
            }
            Log.d("ProtectModeViewNewModel", "getView globalConfigEntity : $globalConfigEntity")
            // Recycled rows still carry the listener from an earlier position, so it is dropped
            // first; otherwise setting isChecked below would write that old row's value into the
            // config and notify the listener.
            switch.setOnCheckedChangeListener(null)
            // Only the value 1 counts as on; 0, null or any other number shows the switch off.
            switch.isChecked = value == 1
            switch.setOnCheckedChangeListener { buttonView, isChecked ->
                value = if (isChecked) 1 else 0
                when {
                    item.itemType == ProtectMode.POSE.name -> {
                        globalConfigEntity?.sittingPostureReminder = value
                    }
                    item.itemType == ProtectMode.DISTANCE.name -> {
                        globalConfigEntity?.distanceReminder = value
                    }
                    item.itemType == ProtectMode.DARK_LIGHT.name -> {
                        globalConfigEntity?.darkLightReminder = value
                    }
                    item.itemType == ProtectMode.EYE_PROTECTION.name -> {
                        globalConfigEntity?.eyeProtectionMode = value
                    }
                    item.itemType == ProtectMode.RHYTHM.name -> {
                        globalConfigEntity?.rhythmHealthMode = value
                    }
                    item.itemType == ProtectMode.LONG_SIT.name -> {
                        globalConfigEntity?.longSitReminder = value
                    }
                }
                // Only the position and state are reported; a listener needing the mode type must
                // look it up in list by position.
                onIProtectModeCheckedChangeListener?.onCheckedChanged(position, isChecked)
            }
        }
        tvTitle.text = item.title
        tvDesc.text = item.desc
        return view
    }

    /**
     * Optional callback; when it is null, toggles still update the config entity but nobody is
     * told.
     */
    private var onIProtectModeCheckedChangeListener: IProtectModeCheckedChangeListener? = null

    fun setOnIProtectModeCheckedChangeListener(onIProtectModeCheckedChangeListener: IProtectModeCheckedChangeListener) {
        this.onIProtectModeCheckedChangeListener = onIProtectModeCheckedChangeListener
    }

    private var globalConfigEntity: GlobalConfigEntity? = null
    fun setGlobalConfigEntity(globalConfigEntity: GlobalConfigEntity) {
        this.globalConfigEntity = globalConfigEntity
        // Rebinds every visible row so each switch picks up its value from the new entity.
        notifyDataSetChanged()
    }


}
