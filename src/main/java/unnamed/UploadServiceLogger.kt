package unnamed

import android.util.Log

/** The upload tasks' log: each line names its request. */
object UploadServiceLogger {
    fun debug(tag: String, id: String, message: () -> String) {
        Log.d(tag, "[$id] ${message()}")
    }
}
