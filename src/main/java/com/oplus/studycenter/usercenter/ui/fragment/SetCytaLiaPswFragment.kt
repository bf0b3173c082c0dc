/*
 * A switch that creates or removes the study user through CytaLiaUserManager. Its starting state
 * comes from the manager. A click that turns the switch on asks for a new user and turns the
 * switch back off if that fails; a click that turns it off removes the user with no callback.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.studycenter.usercenter.CytaLiaUserManager
import com.oplus.studycenter.usercenter.R

/**
 * The study center's password: on, the study user is made (leaving the study center then asks for
 * its password); off, it is removed.
 */
class SetCytaLiaPswFragment : Fragment(R.layout.fragment_set_cytalia_psw) {
    companion object {
        const val TAG = "SetCytaLiaPswFragment"

        @JvmStatic
        fun newInstance() = SetCytaLiaPswFragment()
    }

    private val userManager = CytaLiaUserManager.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.activity_user_center_icon_back).setOnClickListener {
            // Removes only this fragment, rather than popping the back stack.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        val switch = view.findViewById<COUISwitch>(R.id.fragment_set_cytalia_psw_switch)
        // On only when the user center is set up and the user id is positive; an id of 0 or below
        // reads as no study user.
        switch.isChecked = userManager.hasUserCenterInited() && userManager.getCytaLiaUserId() > 0
        switch.setOnClickListener {
            // The switch has already toggled by the time the click listener runs, so this is the
            // new state.
            if (switch.isChecked) {
                userManager.createStudyUser(object : CytaLiaUserManager.ICreateUserCallback {
                    override fun onCreateUserSuccess(userId: Int) {}
                    override fun onCreateUserFailed() {
                        switch.isChecked = false
                    }
                })
            } else {
                userManager.removeUser(null)
            }
        }
    }
}
