package com.oplus.studycenter.core.internal

import com.oplus.studycenter.core.Response

/** A unit of background work that a request runs. */
interface StudyCenterTask<T> {
    suspend fun runTask(): Response<T>
}
