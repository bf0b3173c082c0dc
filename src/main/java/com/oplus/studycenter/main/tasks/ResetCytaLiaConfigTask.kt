/*
 * Undoes the study mode's device changes in one ordered pass through runTask. It first posts an
 * event and, inside a try whose failure is ignored, removes the role holder, restores a saved
 * default home package and removes the main activity. It then writes settings, clears a
 * confine-mode flag, resets the status bar through a version-specific API and unregisters the key
 * interceptor. Finally it restores the reading, eye-protect and rhythm display modes saved in the
 * repository, where -1 means nothing was saved.
 */
package com.oplus.studycenter.main.tasks

import android.app.role.RoleManager
import android.content.Context
import android.content.pm.OplusPackageManager
import android.os.OplusKeyEventManager
import android.os.Process
import android.util.Log
import com.oplus.compat.os.UserHandleNative
import com.oplus.compat.provider.SettingsNative
import com.oplus.confinemode.OplusConfineModeManager
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.main.removeMainActivity
import com.oplus.studycenter.main.removeRoleHolderAsUser
import com.oplus.studycenter.main.util.DisplayUtil
import com.oplus.studycenter.usercenter.ext.EyeProtect
import com.briberen.sysapi.app.StatusBarManagerNative
import com.briberen.sysapi.app.role.RoleManagerNative
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

class ResetCytaLiaConfigTask(val context: Context) : StudyCenterTask<Any> {

    val TAG = javaClass.canonicalName

    /**
     * Koin resolves the repository lazily, on its first access inside runTask.
     */
    private val globalConfigRepository by KoinJavaComponent.inject<GlobalConfigRepository>(
        GlobalConfigRepository::class.java
    )

    override suspend fun runTask(): Response<Any> {
        EventBus.getDefault().post(MessageEvent(48))
        try {
            context.removeRoleHolderAsUser()
            // A saved package equal to this app's own is not restored, and neither is a
            // non-Success result; both skip straight to removeMainActivity.
            val lastResult = globalConfigRepository.getLastCustomizeDefaultApp()
            if (lastResult is Result.Success) {
                val lastCustomizeDefaultApp = lastResult.data
                if (lastCustomizeDefaultApp != context.packageName) {
                    if (StudyCenterGlobalConfig.isOS15()) {
                        // On OS15 both the role call and setCustomizeDefaultApp run. runCatching
                        // keeps a role failure from skipping the package-manager call. Older
                        // versions use only setCustomizeDefaultApp.
                        runCatching {
                            RoleManagerNative.addRoleHolderAsUser(
                                RoleManager.ROLE_HOME,
                                lastCustomizeDefaultApp,
                                0,
                                Process.myUserHandle()
                            ) {
                                Log.d(TAG, "addRoleHolderAsUser: $it")
                            }
                        }
                    }
                    Log.d(TAG, "lastCustomizeDefaultApp : $lastCustomizeDefaultApp")
                    val pm = OplusPackageManager.getOplusPackageManager(context)
                    pm.setCustomizeDefaultApp("home", lastCustomizeDefaultApp)
                }
            }
            // This step is skipped if any earlier call in the try throws.
            context.removeMainActivity()
        } catch (throwable: Throwable) {
            // Restoring the default launcher is best effort; the rest of the reset still runs.
        }

        // From here on nothing is caught, so an exception ends runTask without returning a
        // Response.
        val value =
            SettingsNative.Global.putInt("STUDY_CENTER_MODE", 0)
        Log.d(TAG, "应用退出写值：$value")
        SettingsNative.System.putInt("oplus_four_finger_slide_float_window", 1)
        OplusConfineModeManager.getInstance().setConfineMode(536870928, false)
        if (StudyCenterGlobalConfig.isOS15()) {
            // Two different StatusBarManagerNative classes are chosen by OS version, and both
            // receive 0.
            StatusBarManagerNative.disable(0)
        } else {
            com.oplus.compat.app.StatusBarManagerNative.disable(0)
        }
        enableHomeKey()
        // The -1 default marks "no saved mode". For example, a saved 1 enables the mode, a saved 0
        // disables it, and -1 leaves the display untouched.
        val result = globalConfigRepository.getReadMode(-1)
        if (result is Result.Success) {
            val mode = result.data
            if (mode != -1) {
                Log.d(TAG, "重置电子书模式:$mode")
                val state = mode == 1
                DisplayUtil.electronicBookEnable(state, context.contentResolver)
            }
        }

        // Unlike the other two modes, the saved value is written back unchanged for the current
        // user id rather than turned into a boolean.
        val eyeProtectModeResult = globalConfigRepository.getSystemEyeProtectMode(-1)
        if (eyeProtectModeResult is Result.Success) {
            val eyeMode = eyeProtectModeResult.data
            if (eyeMode != -1) {
                EyeProtect.system.putInt(
                    context.contentResolver,
                    "oplus_customize_eye_protect_enable",
                    eyeMode,
                    UserHandleNative.myUserId()
                )
            }
        }

        val rhythmModeResult = globalConfigRepository.getSystemRhythmMode(-1)
        if (rhythmModeResult is Result.Success) {
            val savedRhythmMode = rhythmModeResult.data
            if (savedRhythmMode != -1) {
                val isEnable = savedRhythmMode == 1
                DisplayUtil.rhythmHealthEnable(isEnable, context.contentResolver)
            }
        }
        // A Response of true is returned only after every step above has finished.
        return Response(true, Any())
    }

    /**
     * Unregisters the interceptor keyed by this package name, using the application context.
     * runTask calls it after the status bar reset.
     */
    fun enableHomeKey() {
        OplusKeyEventManager.getInstance()
            .unregisterKeyEventInterceptor(context.applicationContext, context.packageName) {
            }
    }
}
