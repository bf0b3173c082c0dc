package com.oplus.studycenter.core.internal

import com.oplus.studycenter.core.Response

/** A piece of the app's background work. */
interface StudyCenterTask<T> {
    suspend fun runTask(): Response<T>
}
