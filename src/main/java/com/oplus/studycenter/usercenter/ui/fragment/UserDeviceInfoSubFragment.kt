/*
 * Opens the device-id detail when its row is clicked. It builds a userInfoItem from string and
 * array resources and hands it, as a parcelable argument, to a UserInfoPageItemSubFragment.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.viewmodel.userInfoItem

/** The device information tab: the device identifier, opening its detail as the other tabs do. */
class UserDeviceInfoSubFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = UserDeviceInfoSubFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.device_id_layout).setOnClickListener {
            val data = userInfoItem(getString(R.string.user_device_info_id_title), R.array.user_device_info_id, null, "device_id_count")
            // The detail replaces user_info_frameLayout in the parent's fragment manager and joins
            // its back stack, so back returns to this tab.
            parentFragmentManager.beginTransaction()
                .replace(R.id.user_info_frameLayout, UserInfoPageItemSubFragment.newInstance().apply {
                    // putParcelable needs the item to be Parcelable; it is stored under the key
                    // the detail fragment declares.
                    arguments = Bundle().apply { putParcelable(UserInfoPageItemSubFragment.BUNDLE_DATA_KEY, data) }
                })
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit()
        }
    }
}
