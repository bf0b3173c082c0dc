package com.oplus.studycenter.core

/** Hears how a task started by a request ends. */
interface TaskListener<T> {
    fun onTaskComplete(result: T)
    fun onError(error: Error?)
}
