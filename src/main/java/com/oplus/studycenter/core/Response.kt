package com.oplus.studycenter.core

/** A task's outcome: done with its data, or failed with an [Error]. */
class Response<T>(val success: Boolean, val data: T? = null, val error: Error? = null) {
    constructor(error: Error) : this(false, null, error)
}
