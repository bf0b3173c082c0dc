/*
 * All requests share one IO scope, so tasks run in parallel and one failing never cancels another;
 * listeners are called on an IO thread, not the main thread.
 */
package com.oplus.studycenter.core.request

import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.TaskListener
import com.oplus.studycenter.core.internal.StudyCenterTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs a task off the main thread and tells the listener its outcome. */
class StudyCenterRequest<T> {
    fun start(task: StudyCenterTask<T>, listener: TaskListener<T>) {
        scope.launch {
            val response = try {
                task.runTask()
            } catch (e: Exception) {
                // With no message the exception's class name is used, e.g.
                // "IllegalStateException".
                listener.onError(Error(-1, e.message ?: e.javaClass.simpleName))
                return@launch
            }
            val data = response.data
            // A success with null data still goes to onError, passing an error that may itself be
            // null.
            if (response.success && data != null) listener.onTaskComplete(data) else listener.onError(response.error)
        }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
