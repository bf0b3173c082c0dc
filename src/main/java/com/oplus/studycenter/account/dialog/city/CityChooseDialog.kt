/*
 * Shows the dialog at once, then loads the region tree on an IO coroutine and hands it to the
 * content view on the main thread; until then the view holds only the current selection. Back and
 * outside taps are disabled, so the dialog ends only by cancel, a complete confirm or a failed
 * load, and each of these dismisses it and tells the listener.
 */
package com.oplus.studycenter.account.dialog.city

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.account.R
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.CitySelection
import com.oplus.studycenter.data.repository.model.RegionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Bottom dialog to choose a region (province, city, district) from the server's region tree;
 * "confirm" needs all three.
 */
class CityChooseDialog : KoinComponent {
    private val regionModel: RegionModel by inject()

    fun showWithServerData(activity: Activity, current: CitySelection?, listener: OnClickListener) {
        val content = CityContentView(activity)
        content.initView(current)
        val dialog: AlertDialog = COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomAssignment)
            .setView(content)
            .setCancelable(false)
            .create()
        content.tv_cancel?.setOnClickListener {
            dialog.dismiss()
            listener.onDismiss()
        }
        content.tv_confirm?.setOnClickListener {
            // A null selection keeps the dialog open with a hint and calls no listener.
            val selection = content.getSelectionFromRegion()
            if (selection == null) {
                Toast.makeText(activity, R.string.select_region_tip, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            listener.onConfirm(selection)
        }
        dialog.show()
        // This scope is not tied to the activity or the dialog, so the load continues after the
        // dialog closes; the isShowing check then drops the result.
        CoroutineScope(Dispatchers.IO).launch {
            val result = regionModel.getRegionTree()
            withContext(Dispatchers.Main) {
                if (!dialog.isShowing) return@withContext
                // An empty tree counts as a failure: as with an error result, the dialog closes
                // and onDismiss is called.
                if (result is Result.Success && result.data.isNotEmpty()) {
                    content.loadData(result.data)
                } else {
                    Toast.makeText(activity, R.string.region_load_failed, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    listener.onDismiss()
                }
            }
        }
    }

    interface OnClickListener {
        fun onConfirm(selection: CitySelection)
        fun onDismiss()
    }
}
