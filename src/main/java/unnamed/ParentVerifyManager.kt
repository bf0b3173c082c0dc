package unnamed

import android.app.Activity
import android.app.KeyguardManager

/**
 * The parents' check before a protected change: the device's lock screen password. Only the member
 * the time pickers call is here (the user center's parent verification brings the rest).
 */
class ParentVerifyManager private constructor() {
    companion object {
        private val manager = ParentVerifyManager()

        @JvmStatic
        fun getInstance() = manager
    }

    /** Asks for the lock screen password; the answer comes back as request 1010. False without one. */
    fun toVerify(activity: Activity): Boolean {
        val keyguard = activity.getSystemService(KeyguardManager::class.java)
        val intent = keyguard?.createConfirmDeviceCredentialIntent(null, null) ?: return false
        activity.startActivityForResult(intent, 1010)
        return true
    }
}
