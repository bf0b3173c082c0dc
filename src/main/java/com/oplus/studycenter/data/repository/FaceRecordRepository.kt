package com.oplus.studycenter.data.repository

import android.content.Context
import android.provider.Settings
import com.oplus.compat.provider.SettingsNative

/**
 * The faces enrolled for study mode, as the device's face settings keep them: the secure setting
 * [KEY_FACES] holds "id,name" entries separated by ';'; [KEY_SWITCH] is 1 while faces unlock study mode.
 */
class FaceRecordRepository(private val context: Context) {
    companion object {
        const val KEY_FACES = "enrolled_face_id_to_name_study"
        const val KEY_SWITCH = "face_unlock_study_enabled"
    }

    fun getFaceRecord(): String? = Settings.Secure.getString(context.contentResolver, KEY_FACES)

    fun getFaceRecordSwitchState(): Boolean = Settings.Secure.getInt(context.contentResolver, KEY_SWITCH, 0) == 1

    fun setFaceRecordSwitchState(state: Int) {
        SettingsNative.Secure.putString(KEY_SWITCH, state.toString())
    }

    /** Removes the face [id] from the enrolled faces. */
    fun removeFace(id: String) {
        val left = getFaceRecord().orEmpty().split(";").filter { it.isNotBlank() && it.substringBefore(",").trim() != id }
        SettingsNative.Secure.putString(KEY_FACES, left.joinToString(";"))
    }
}
