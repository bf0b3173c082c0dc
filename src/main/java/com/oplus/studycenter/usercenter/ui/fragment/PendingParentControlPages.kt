package com.oplus.studycenter.usercenter.ui.fragment

import androidx.fragment.app.Fragment

// BUILD PLACEHOLDER (helper h11's branch only): the time manager and app manager pages are
// another helper's (h12) and stay in build-excluded.txt on this branch; these empty classes let
// ParentControlFragment build meanwhile. Delete this file when UseTimeManagerFragment.kt and
// AppManagerWrapperFragment.kt come into the build.

class UseTimeManagerFragment : Fragment() {
    companion object {
        internal val TAG = "UseTimeManagerFragment"

        @JvmStatic
        fun newInstance() = UseTimeManagerFragment()
    }
}

class AppManagerWrapperFragment : Fragment() {
    companion object {
        val TAG = "AppManagerWrapperFragment"

        @JvmStatic
        fun newInstance(): AppManagerWrapperFragment = AppManagerWrapperFragment()
    }
}
