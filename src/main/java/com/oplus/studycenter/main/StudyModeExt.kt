package com.oplus.studycenter.main

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import com.briberen.sysapi.app.role.RoleManagerNative
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.main.viewmodel.AppViewModel

/** Gives up the HOME role that study mode holds. */
fun Context.removeRoleHolderAsUser() {
    RoleManagerNative.removeRoleHolderAsUser(RoleManager.ROLE_HOME, packageName, 0, Process.myUserHandle()) {
        Log.d("StudyMode", "removeRoleHolderAsUser: $it")
    }
}

/** Closes study mode's home screen if it is open. */
fun Context.removeMainActivity() {
    if (!AppViewModel.instance.isMainActivityRunning) return
    startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.KEY_EXIT_APP, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
