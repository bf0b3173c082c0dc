package com.oplus.studycenter.common.base.repository.datasource.entity

/** The outcome of a repository call: data, a failure with its code, or nothing to report. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failed(val exception: ResultException) : Result<Nothing>()
    object None : Result<Nothing>()
}
